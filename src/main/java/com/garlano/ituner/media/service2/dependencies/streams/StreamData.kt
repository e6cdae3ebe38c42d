package com.garlano.ituner.media.service2.dependencies.streams

/**
 * What StreamResolver hands PlaybackController for the next try: a selected stream URL, or
 * StreamsExhausted when no stream of the station is left.
 */
sealed interface StreamData

/** Every stream and URL of the station has been tried. */
data object StreamsExhausted : StreamData

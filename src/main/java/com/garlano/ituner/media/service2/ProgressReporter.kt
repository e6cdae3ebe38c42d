package com.garlano.ituner.media.service2

/**
 * Progress updates of [controller]'s current play: whether they run and how many were sent;
 * PlaybackController.releaseResources stops and clears them.
 */
class ProgressReporter(private val controller: PlaybackController) {
    var isRunning: Boolean = false
    var count: Int = 0
}

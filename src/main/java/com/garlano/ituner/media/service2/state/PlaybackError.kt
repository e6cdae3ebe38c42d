package com.garlano.ituner.media.service2.state

/** Why a station could not be played once all its streams failed. */
enum class PlaybackError { PLAYABLE_LOAD_ERROR, NETWORK_UNREACHABLE }

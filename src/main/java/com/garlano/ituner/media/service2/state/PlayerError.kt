package com.garlano.ituner.media.service2.state

/** Error shown with the playback state; NONE when there is none. */
enum class PlayerError { NONE, NETWORK_ERROR, TOKEN_ERROR, LOCATION_ERROR, UNKNOWN_ERROR }

package com.garlano.ituner.media.service2.state

/** Error code of a playback state update. */
enum class PlaybackErrorCode { NONE, GEOLOCATION_INVALID, PLAYABLE_UNAVAIALBLE }

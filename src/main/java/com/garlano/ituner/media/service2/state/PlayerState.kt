package com.garlano.ituner.media.service2.state

/** State of the player as the session and the notification show it. */
enum class PlayerState { NONE, ERROR, CONNECTING, PLAYING, PAUSED, STOPPED }

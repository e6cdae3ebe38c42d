/*
 * Holds whether playback is running and the current session mapping, if any.
 */
package com.tordato.countryradios.screens.common

import com.garlano.ituner.media.service2.session.mapping.SessionMapping

data class UiPlayerState(
    @JvmField val isPlaying: Boolean,
    @JvmField val currentPlayable: SessionMapping?,
)

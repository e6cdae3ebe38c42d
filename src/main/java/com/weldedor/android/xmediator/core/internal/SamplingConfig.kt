package com.weldedor.android.xmediator.core.internal

/**
 * The event origins the settings sample, per ad type; a null list means that ad type samples none
 * by origin.
 */
data class SamplingConfig(
    val banner: List<EventOrigin>?,
    val interstitial: List<EventOrigin>?,
    val rewarded: List<EventOrigin>?,
    val appOpen: List<EventOrigin>?,
    val native: List<EventOrigin>?,
)

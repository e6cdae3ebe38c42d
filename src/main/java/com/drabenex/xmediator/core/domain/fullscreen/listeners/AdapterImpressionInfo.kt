package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * What the network reports with an impression: its revenue and any extras.
 */
data class AdapterImpressionInfo(
    val ecpm: Float? = null,
    val extras: Map<String, Any?>? = null,
)

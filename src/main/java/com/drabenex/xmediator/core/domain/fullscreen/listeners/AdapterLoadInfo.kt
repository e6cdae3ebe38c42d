package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * What an adapter knows about the ad it loaded.
 */
data class AdapterLoadInfo(
    val creativeId: String? = null,
    val subNetwork: String? = null,
    val extras: Map<String, Any?>? = null,
)

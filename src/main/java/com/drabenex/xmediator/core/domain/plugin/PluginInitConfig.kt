package com.drabenex.xmediator.core.domain.plugin

/** What a plugin is initialized with: its params from the init config and the ad types it may act on. */
data class PluginInitConfig(
    val params: Map<String, Any?>,
    val allowedAdTypes: Set<String>,
)

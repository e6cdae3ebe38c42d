package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.plugin.PluginType

/**
 * One analytics or MMP plugin from the init response: the adapter class to load, its parameters
 * and how long its initialisation may take, in milliseconds.
 */
data class PluginConfig2(
    val id: String,
    val name: String,
    val className: String,
    val params: Map<String, Any>,
    val initTimeout: Long,
    val type: PluginType,
)

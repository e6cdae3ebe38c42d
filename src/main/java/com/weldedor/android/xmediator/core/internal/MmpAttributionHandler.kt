package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.plugin.MMPService
import com.drabenex.xmediator.core.domain.plugin.PluginServiceProvider
import com.drabenex.xmediator.core.domain.plugin.PluginType

/** Where the init's plugin host registers the MMP (attribution) plugin it loaded. */
internal object MmpAttributionHandler {
    fun registerMmpPlugin(plugin: MMPService) = PluginServiceProvider.register(plugin, PluginType.MMP)
}

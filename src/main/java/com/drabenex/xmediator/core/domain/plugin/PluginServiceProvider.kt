package com.drabenex.xmediator.core.domain.plugin

import java.util.concurrent.CopyOnWriteArrayList

/** The plugins registered at init, by type. */
object PluginServiceProvider {
    private val analytics = CopyOnWriteArrayList<AnalyticsService>()

    fun register(instance: Any, type: PluginType) {
        when (type) {
            PluginType.ANALYTICS -> (instance as? AnalyticsService)?.let { analytics.addIfAbsent(it) }
            PluginType.MMP -> Unit
        }
    }

    @JvmName("allAnalytics\$com_weldedor_android_xmediator_core")
    internal fun allAnalytics(): List<AnalyticsService> = analytics.toList()
}

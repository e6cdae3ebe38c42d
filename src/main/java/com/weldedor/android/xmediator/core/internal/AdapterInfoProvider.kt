package com.weldedor.android.xmediator.core.internal

internal class AdapterInfoProvider(
    private val applicationInfo: ApplicationInfo,
    private val pluginConfig: PluginConfig,
)

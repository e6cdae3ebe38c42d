package com.weldedor.android.xmediator.core.internal

internal class AdapterStatusContext(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val metricsHolder: MetricsHolder,
    private val pluginConfig: PluginConfig,
    private val timeProvider: TimeProvider,
    private val userPropertiesManager: UserPropertiesManager,
)

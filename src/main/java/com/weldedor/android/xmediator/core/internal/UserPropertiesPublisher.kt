package com.weldedor.android.xmediator.core.internal

internal class UserPropertiesPublisher(
    private val userPropertiesManager: UserPropertiesManager,
    private val pluginConfig: PluginConfig,
)

package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider

internal class AdRequestHandler(
    private val placementId: String,
    private val config: AdRequestConfig,
    private val adRequestListener: AdRequestListener,
    private val adapterStatusMapper: AdapterStatusMapper,
    private val pluginConfig: PluginConfig,
    private val timeProvider: TimeProvider,
    private val application: Application,
    private val epoch: String,
    private val toggleableActivityProvider: ToggleableActivityProvider,
)

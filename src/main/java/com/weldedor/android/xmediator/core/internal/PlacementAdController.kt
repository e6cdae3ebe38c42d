package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger

internal class PlacementAdController(
    private val requestId: String,
    private val placementId: String,
    private val adType: AdType,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val logger: AdTypeLogger,
    private val adLifecycleReporter: AdLifecycleReporter,
    private val adCacheController: AdCacheController,
    private val adStateHolder: AdStateHolder,
    private val adLoader: AdLoader,
    private val adapterClassRegistry: AdapterClassRegistry,
    private val placementLogger: PlacementLogger,
    private val rules: AdRulesProvider,
)

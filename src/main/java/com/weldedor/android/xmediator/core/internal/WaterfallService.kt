package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository

internal class WaterfallService(
    private val waterfallApiClient: WaterfallApiClient,
    private val testModeWaterfallRepository: TestModeWaterfallRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val timeProvider: TimeProvider,
    private val metricsHolder: MetricsHolder,
    private val initResultHolder: InitResultHolder,
    private val consentProvider: ConsentProvider,
    private val userPropertiesManager: UserPropertiesManager,
    private val requestParamsProvider: RequestParamsProvider,
    private val pluginConfig: PluginConfig,
    private val userSegmentStore: UserSegmentStore,
    private val ruleRepository: RuleRepository,
    private val discardReporter: DiscardReporter,
    private val statsLoader: StatsLoader,
    private val aBTestService: ABTestService,
) : WaterfallSource

package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService

/**
 * Builds the body of the init call from the app key the SDK was started with and the test and
 * verbose modes the init resolved.
 */
internal class ConfigProvider(
    private val testMode: Boolean,
    private val verboseMode: Boolean,
    private val initResultHolder: InitResultHolder,
    private val consentProvider: ConsentGatherer,
    private val settingsSource: TestDeviceStore,
    private val pluginRegistry: PluginConfig,
    private val userPropertiesManager: UserPropertiesManager,
    private val sessionRegistry: SessionProvider,
    private val sessionTracker: SessionStatsTracker,
    private val dataLoader: StatsLoader,
    private val abTestService: ABTestService,
) {
    fun initializationRequest(): InitRequest =
        InitRequest(initResultHolder.appId.orEmpty(), testMode, verboseMode)
}

package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import kotlinx.coroutines.CoroutineScope

/**
 * The init's error tracking over the mediated networks: once run, an uncaught exception whose
 * stack passes through a known ad SDK is logged under that SDK's name before the app's own
 * handler gets it.
 */
internal class NetworkRegistry(
    private val coroutineScope: CoroutineScope,
    private val initErrorTracker: KnownAdSdkRegistry,
    private val initErrorReporter: ErrorClassifier,
    private val adTypeCache: AdConfigRegistry,
    private val json: Gson,
    private val initResultHolder: InitResultHolder,
    private val userPropertiesManager: UserPropertiesManager,
    private val consentProvider: ConsentGatherer,
    private val settingsSource: TestDeviceStore,
    private val testMode: Boolean,
    private val verboseMode: Boolean,
    private val pluginConfig: PluginConfig,
    private val sessionStatsTracker: SessionStatsTracker,
    private val networkStatusService: NetworkStatusService,
) {
    fun run() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            initErrorReporter.findMatchingError(throwable.stackTrace)?.let { sdk ->
                XMediatorLogger.error(Category.initialization) { "Uncaught exception in ${sdk.name}: $throwable" }
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}

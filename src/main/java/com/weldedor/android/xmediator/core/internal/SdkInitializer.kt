/*
 * Runs the SDK initialization sequence. It first sets up connectivity monitoring and developer
 * tooling, applies consent and user properties, starts network initialization, then builds the
 * initialization request, records it and sends it. The `Either` result picks the branch. On
 * success it configures logging and stores the configs, optionally starts ad quality and the event
 * sink, and initializes adapters in parallel either before or after the init callback, depending
 * on a toggle. On failure it starts the logger in failed mode, loads default configs and reports
 * the error, with both callbacks delivered on the callback context.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Owns the full initialization sequence.
 *
 * Prepares tooling and consent, requests the remote initialization and then either reports
 * the failure or configures the SDK, reporting the init result through [onInitResult] and the
 * mediation result through [onMediationResult].
 */
internal class SdkInitializer(
    private val core: SdkInitializer2,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
) {
    // ── Orchestrator ──────────────────────────────────────────────────────────

    /**
     * Executes the full initialization sequence in order.
     */
    internal suspend operator fun invoke() {
        logConnectivityState()
        setupDeveloperTools()

        // Consent and user properties are applied before the initialization request is built
        // below.
        settings.consentInformation?.let { core.waterfallCleaner.updateConsent(it) }
        HealthCheck.initStarted(
            SdkInterface.Simplified,
            settings,
            core.initEventsHolder.appId
        )
        settings.userProperties?.let { core.userPropertyRegister.setUserProperties(it) }
        core.networkInitUseCase.getState()
        core.networkInitializer.start()
        val initRequest = core.configProvider.initializationRequest()
        // The request is handed to the debugging suite before it is sent, so it is recorded even
        // when the request fails.
        core.debuggingSuiteRepository.setInitializationRequest(initRequest)

        val result = core.requestInit(initRequest)
        // This runs before branching, so the saved child-directed value is cleared on both success
        // and failure when the toggle is on.
        if (XMediatorToggles.isCleanSavedIsChildDirectedEnabled) {
            core.waterfallCleaner.clearChildDirected()
        }
        val appDetails = core.initEventsHolder
        if (XMediatorToggles.isDebuggerSuiteEnabled) core.debuggingSuiteRepository.setAppDetails(appDetails)

        when (result) {
            is Either.Success -> {
                // The server flag is ORed with the forced toggle: a server value of false with
                // forceTestDevice true still passes isTestDevice = true.
                core.shakeDetectionToggle(SettingsSource(isTestDevice = result.value.isTestDevice || XMediatorToggles.forceTestDevice))
                core.reportInitCompleted(settings, result)
                // The logger starts with the server's logging settings only when the restriction
                // checker reports no restriction; the pair from loggerStartArgs supplies the first
                // two arguments.
                if (!core.restrictionChecker.isRestricted()) {
                    XMediatorLogger.startWith(
                        loggerStartArgs(settings).first,
                        loggerStartArgs(settings).second,
                        result.value.loggingSettings
                    )
                }
                core.logAdvertisingId()
                core.applyInitResult(settings, result.value)
                startErrorTracking()
                XMediatorLogger.info(Category.initialization) { initSuccessMessage() }

                core.initConfigProvider(result.value.initConfigs)
                core.extraSettingsStore(result.value.extraSettings)
                val networkInitConfig = result.value.networkInitConfig
                // Network initialization with the server config needs both a non-null config and
                // an unrestricted state; otherwise this step is skipped.
                if (networkInitConfig != null && !core.restrictionChecker.isRestricted()) {
                    core.networkInitializer(networkInitConfig)
                }
                core.onInitResult(result.value)
                // The ad quality duration arrives in milliseconds and is converted to a Duration,
                // for example 5000 becomes 5 seconds.
                result.value.adQuality?.let { adQuality ->
                    core.adQualityService.initializeAdQualityService(
                        core.application,
                        AdQualityServiceConfiguration(
                            adQuality.name,
                            adQuality.className,
                            adQuality.configs,
                            result.value.adQualityDurationMillis.toDuration(DurationUnit.MILLISECONDS)
                        ),
                        core.userPropertyRegister
                    )
                }
                core.initEventSink(core.application, result.value.eventSinkConfigs)
                // Each network id from the result is recorded in the init store before adapters
                // are initialized.
                result.value.networks.forEach { core.networkInitStore(it.id) }
                // When this toggle is on, adapters finish initializing before the init callback,
                // and adaptersResult is non-null. startAdRepository then receives true; otherwise
                // it receives false and adapters run after the callback.
                val adaptersResult = if (XMediatorToggles.initCallbackWaitsForAdapters) {
                    coroutineScope { ParallelNetworkInit(result.value, core).run { invoke() } }
                } else {
                    null
                }
                core.startAdRepository(result.value, adaptersResult != null)

                result.value.initLoggerConfig?.let { core.initLogger(it) }

                if (XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
                    // coroutineScope suspends until the notification block completes, so the init
                    // callback below waits for it.
                    coroutineScope(UnconvertedPurchasesNotification(core))
                }

                // The init callback is switched to the callback context so callers receive it
                // there rather than on the initialization coroutine.
                withContext(core.contextProvider.callbackContext.value) {
                    onInitResult(InitResult.Success(result.value.initInfo))
                }

                // When the init callback did not wait for the adapters, they are initialized now.
                val mediationResult = adaptersResult
                    ?: coroutineScope { ParallelNetworkInit(result.value, core).run { invoke() } }.also {
                        // The `also` binds only to the coroutineScope operand, so this deferred
                        // start runs only when adapters were initialized after the init callback.
                        if (XMediatorToggles.isAdRepositoryDeferredStartEnabled) {
                            core.adRepositoryStarter.start()
                        }
                    }
                XMediatorLogger.info(Category.initialization) { describeMediationResults(mediationResult) }
                withContext(core.contextProvider.callbackContext.value) {
                    onMediationResult(mediationResult)
                }
            }

            is Either.Error -> {
                // On failure the logger starts in failed mode only when unrestricted, and default
                // configs are loaded so later consumers still have values.
                if (!core.restrictionChecker.isRestricted()) {
                    XMediatorLogger.startWithInitFailed()
                }
                core.initConfigProvider.loadDefaults()
                startErrorTracking()
                if (XMediatorToggles.isDebuggerSuiteEnabled) {
                    core.debuggingSuiteRepository.setInitializationResult(result.error.error())
                }

                XMediatorLogger.error(Category.initialization) { describeInitError(result) }

                // Test settings are applied before the error is delivered to the init callback.
                core.applyTestSettings(settings)
                withContext(core.contextProvider.callbackContext.value) {
                    onInitResult(result.error)
                }

            }
        }
    }


    // ── Init Step 1 — Connectivity monitoring ─────────────────────────────────
    private suspend fun logConnectivityState() {
        // Connectivity monitoring is set up only when at least one of the three network-aware
        // toggles is enabled.
        if (XMediatorToggles.isNetworkAwareRetryEnabled ||
            XMediatorToggles.isNetworkAwareInitGatingEnabled ||
            XMediatorToggles.isBannerNetworkAwareRetryEnabled
        ) {
            XMediatorLogger.debug(Category.initialization) { connectivityMessage() }
            ServiceLocator.connectivityObserver.initialize(core.application)
        }
    }

    // ── Init Step 2 — Developer tooling setup ────────────────────────────────
    private suspend fun setupDeveloperTools() {
        // The same debugHooks data store is given to the debugging suite, the developer settings
        // helper and the waterfall cleaner.
        core.initErrorTracker.start()
        core.lifecycleLogger.subscribeToLifecycleEvents()
        core.debuggingSuiteRepository.setDataStore(core.debugHooks)
        DeveloperSettingsHelper.setDataStore(core.debugHooks)
        core.waterfallCleaner.setDataStore(core.debugHooks)
    }

    private fun startErrorTracking() {
        if (XMediatorToggles.trackingErrorEnabled) {
            val adRepository = core.adRepository
            // getAndSet(true) is atomic, so only the first call that sees false starts the
            // repository; later calls skip it. The whole block runs only when error tracking is
            // enabled.
            if (!adRepository.started.getAndSet(true)) {
                adRepository.start()
            }
            core.healthCheckCollector.start()
            core.networkRegistry.run()
        }
    }

    private fun describeMediationResults(
        result: MediationResult
    ): String = buildString {
        append("Mediation initialization results: ")
        // The mapped list is appended through its toString, giving output such as "Mediation
        // initialization results: [A success, B failed with error timeout]".
        append(result.networks.map { network ->
            when (network) {
                is NetworkInitResult.Success -> "${network.name} success"
                is NetworkInitResult.Failure -> "${network.name} failed with error ${network.error.message}"
            }
        })
    }

    /**
     * Builds the logged failure text from the error's code and message, for example
     * "Initialization failure: Code=3, Message=timeout".
     */
    private fun describeInitError(result: Either.Error<InitResult.Error>): String =
        "Initialization failure: Code=${result.error.errorCode}, Message=${result.error.message}"

    private fun connectivityMessage(): String =
        "Initializing connectivity monitor for network-aware features."

    private fun initSuccessMessage() = "Init finished with success"
}

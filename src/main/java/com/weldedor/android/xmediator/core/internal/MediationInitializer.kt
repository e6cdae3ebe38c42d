/*
 * Starts mediation and tracks the outcome. The public initialize takes a lock flag in
 * ServiceLocator, wires the application and activity providers, then hands off to the private
 * initialize. That method rejects a different key, replays a cached success, retries after a
 * failure, or does first-time setup. Work then continues on an IO coroutine through launchInit,
 * which waits for the connectivity monitor and calls startMediation to build and start
 * SdkInitializer2. Results come back through publishInitResult into InitState, which getState
 * reads, and through completeWithResult, which clears the lock flag.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import androidx.room.Room
import com.drabenex.xmediator.core.api.entities.InitResult
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The private initialize and the result callbacks all read and update the one InitState this
 * instance holds.
 */
internal class MediationInitializer : XMediatorInitializer {

    internal val initState = InitState()

    /**
     * completed is null while no failure has been recorded or a retry is running, and false after a
     * failure. It is never set to true, because a success is tracked through successResult instead.
     */
    class InitState {
        // Key of the call that last passed key protection. A later call with another key gets
        // ReInit until an error result clears this back to null.
        var initKey: String? = null
        // Set by the first call that gets past key protection. Once true, later calls only replay
        // the success or log a warning. An error result resets it so the next call can retry.
        val initStarted = AtomicBoolean(false)
        // Nothing here sets it back to false. getState reports NOT_ATTEMPTED only while it is
        // false, and finding it already true marks a retry.
        val initInProgress = AtomicBoolean(false)
        // Cached success that getState checks and that repeated calls receive again.
        var successResult: InitResult.Success? = null
        // Last mediation result, kept so notifySuccess can replay it to a later caller.
        var mediationResult: MediationResult? = null
        var completed: Boolean? = null

        // Each of the three errors clears the key and the started flag, so a following initialize
        // retries, and marks the attempt failed. A success is only cached and leaves initStarted
        // true, so later calls replay it.
        fun recordResult(result: InitResult) {
            when (result) {
                InitResult.Error.AppDisabled,
                InitResult.Error.ReInit,
                InitResult.Error.RequestFailed -> {
                    initKey = null
                    initStarted.set(false)
                    completed = false
                }
                is InitResult.Success -> successResult = result
            }
        }
    }

    /**
     * Derives the public state from the flags in order. Example: after RequestFailed,
     * initInProgress is true, successResult is null and completed is false. The first three
     * branches miss, so FAILED is returned. The retry path then sets completed to null, which
     * gives INITIALIZING again.
     */
    override fun getState(): InitializationState {
        return when {
            !initState.initInProgress.get() -> InitializationState.NOT_ATTEMPTED
            initState.successResult == null && initState.completed == null -> InitializationState.INITIALIZING
            initState.successResult != null -> InitializationState.INITIALIZED
            else -> InitializationState.FAILED
        }
    }

    /**
     * Entry point. It rejects overlapping or repeated calls and wires application-wide services
     * from the activity. It then wraps onResult so the lock flag is cleared after the caller
     * receives a result.
     */
    override fun initialize(
        activity: Activity,
        appKey: String,
        settings: InitSettings,
        onResult: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit
    ) {
        XMediatorLogger.debug(Category.initialization) { preInitLogMessage() }

        // These early rejections call onResult directly rather than through completeWithResult.
        // They leave ServiceLocator.initialized as it is, so they do not release the flag held by
        // the call still running.
        if (ServiceLocator.isInitialized()) {
            onResult(InitResult.Error.ReInit)
            return
        }
        // Only one initialization may run at a time
        if (!ServiceLocator.initialized.compareAndSet(false, true)) {
            onResult(InitResult.Error.ReInit)
            return
        }

        // The application is set before the key check, so it takes the value of the latest call
        // even when that call is rejected.
        ServiceLocator.application = activity.application
        ConsentUtils.application = activity.application

        // The mapper and the lifecycle callbacks are registered on every call that gets this far,
        // including calls that the key check or the repeat-call path later turn away.
        InterceptorRegistry.addInterceptor(HttpResponseMapper)
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        // Rebuilt on each call that reaches here, from the calling activity and the tracked top
        // activity.
        ServiceLocator.activityProvider = ToggleableActivityProvider(
            DefaultActivityProvider(activity),
            TopActivityProvider()
        )
        // Releases the initialization lock once a result is delivered
        val onInitResult: (InitResult) -> Unit = { result -> completeWithResult(onResult, result) }
        // Every result from the private initialize reaches the caller through onInitResult,
        // including a key mismatch and a replayed success.
        initialize(activity, settings, appKey, onInitResult, onMediationResult)
    }

    /**
     * Picks one of four paths from InitState: key mismatch, repeat call, retry after failure, or
     * first-time setup. Example: a call with key A followed by one with key B, while A is still
     * stored, gives B a ReInit without changing the state.
     */
    private fun initialize(
        activity: Activity,
        settings: InitSettings,
        appKey: String,
        onResult: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit
    ) {
        // Key protection
        if (initState.initKey != null && appKey != initState.initKey) {
            XMediatorLogger.warning(Category.initialization) { reinitFailureMessage(appKey) }
            // This ReInit does not pass through publishInitResult, so recordResult does not run
            // and the first key stays in place.
            onResult(InitResult.Error.ReInit)
            return
        }
        // The key is stored before the started check, so a later call with the same key passes key
        // protection and reaches the replay path.
        initState.initKey = appKey
        ServiceLocator.appId = appKey
        ServiceLocator.buildId = settings.clientVersion

        // Was already initialized
        val wasInitCalled = initState.initStarted.getAndSet(true)
        // True when an earlier call got here and no error has reset the flag since. A cached
        // success is replayed; otherwise the earlier call is still running and only a warning is
        // logged.
        if (wasInitCalled) {
            // Re-deliver the last known result so new listeners get a callback.
            initState.successResult?.let { successResult ->
                notifySuccess(onResult, this, onMediationResult, successResult)
            } ?: logReinitWarning()
            return
        }

        // A previous initialization was attempted: retry it
        val isInitializing = initState.initInProgress.getAndSet(true)
        // Reached only when initStarted was false, which after the first run means an error reset
        // it. The setup below is skipped, and the objects it built, such as the connectivity
        // monitor, are reused.
        if (isInitializing) {
            // Clearing the failure mark makes getState report INITIALIZING while the retry runs.
            initState.completed = null
            // The retry skips developer settings and the advertising ID fetch, which run only on
            // the first attempt.
            launchInit(activity, settings, appKey, onResult, onMediationResult)
            return
        }

        val context = activity.application

        // Register SessionRegistry globally
        SessionRegistry.instance = ServiceLocator.sessionProvider.value

        // Initialize AdMetricsHolder's BidStore when device properties are enabled
        if (XMediatorToggles.devicePropertiesEnabled) {
            // The bid store is attached to the shared metrics holder. It is backed by a Room
            // database that is kept in XMediatorDatabase.instance and reused when already present.
            ServiceLocator.metricsHolder.value.apply {
                val database = XMediatorDatabase.instance ?: synchronized(XMediatorDatabase) {
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        XMediatorDatabase::class.java,
                        "xmediator_db"
                    )
                    // On a schema version mismatch, Room drops and recreates the tables instead of
                    // failing, so stored data can be lost.
                    builder.fallbackToDestructiveMigration()
                    val built = builder.build()
                    XMediatorDatabase.instance = built
                    built
                }
                bidStore = BidStore(
                    database = database,
                    sessionRegistry = sessionRegistry,
                    coroutineContext = CoroutineContextProvider().defaultDispatcher,
                    timestampProvider = TimeUtils.timestampProvider
                )
            }
        }

        // Initialize adapter versions provider
        if (XMediatorToggles.adapterVersionsEnabled) {
            ServiceLocator.adapterVersionsProvider.initialize(context.applicationContext)
        }

        // User properties are applied only when provided; null leaves the manager unchanged.
        settings.userProperties?.let {
            ServiceLocator.userPropertiesManager.setUserProperties(it)
        }

        // Only the raw test and verbose flags reach the settings request source. startMediation
        // resolves its own modes through InitModeResolver.
        val test = settings.test
        val verbose = settings.verbose
        // The monitor must be assigned before launchInit's coroutine reads ServiceLocator.connectivityMonitor.
        // The retry path reuses this instance.
        ServiceLocator.connectivityMonitor = SettingsInitializer(
            SettingsRequestSource(
                test,
                verbose,
                ServiceLocator.initResultHolder.value,
                ServiceLocator.consentProvider.value,
                ServiceLocator.userPropertiesManager
            ),
            ServiceLocator.pluginRunner.value,
            ServiceLocator.placementsHandler.value,
            ServiceLocator.pluginInitializerHost.value,
            ServiceLocator.getApplication()
        )

        // The rest runs off the calling thread, so initialize returns before any result arrives.
        // Developer settings and the advertising ID are in place before launchInit starts.
        CoroutineScope(Dispatchers.IO).launch {
            initDeveloperSettings(activity)
            fetchAdvertisingId(activity)
            launchInit(
                activity,
                settings,
                appKey,
                onResult,
                onMediationResult
            )
        }
    }

    /**
     * Runs on an IO coroutine. When the disabled toggle is set, it stops with AppDisabled, which
     * through recordResult clears the key and the started flag. Otherwise it gathers dependencies,
     * mostly from ServiceLocator, builds SdkInitializer2 and starts it in that initializer's
     * scope.
     */
    private fun startMediation(
        activity: Activity,
        settings: InitSettings,
        onResult: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit,
    ) {
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.initialization) { appDisabledMessage() }
            val result = InitResult.Error.AppDisabled
            publishInitResult(onResult, result)
            return
        }
        // The resolved test and verbose modes are passed to both ConfigProvider and
        // NetworkRegistry, so the two receive the same values.
        val monitorTestMode = InitModeResolver.resolve(settings).testMode
        val monitorVerboseMode = InitModeResolver.resolve(settings).verboseMode
        val application = activity.application
        // The initializer gets only a weak reference, so it does not hold the activity strongly.
        val weakRef = WeakReference(activity)
        val sessionRegistry = ServiceLocator.sessionProvider.value
        val dispatcherProvider = ServiceLocator.dispatcherProvider.value
        val initResultHolder = ServiceLocator.initResultHolder.value
        val consentProvider = ServiceLocator.consentProvider.value
        val settingsSource = ServiceLocator.settingsSource.value
        val pluginRegistry = ServiceLocator.pluginConfig.value
        val userPropertiesManager = ServiceLocator.userPropertiesManager
        val sdkSessionRegistry = ServiceLocator.sessionProvider.value
        val sessionTracker = ServiceLocator.sessionStatsTracker.value
        val dataLoader = ServiceLocator.statsLoader.value
        val abTestService = ServiceLocator.abTestService.value

        val configProvider = ConfigProvider(
            monitorTestMode, monitorVerboseMode,
            initResultHolder, consentProvider, settingsSource, pluginRegistry,
            userPropertiesManager, sdkSessionRegistry, sessionTracker, dataLoader, abTestService
        )
        val httpApi = ServiceLocator.initConfigApi.value
        val retryPolicy = ServiceLocator.requestRetryPolicy.value
        val scope = ServiceLocator.scope.value

        val adMetricsHolder = ServiceLocator.metricsHolder.value
        val adRepository = ServiceLocator.adRepository.value
        val deferredStarter = ServiceLocator.createDeferredStarter()
        val coroutineScope = ServiceLocator.createIoScope()
        val initErrorTracker = ServiceLocator.errorLogQueue.value
        val initErrorReporter = ServiceLocator.errorLogUploader.value
        val adTypeCache = ServiceLocator.adConfigRegistry
        val json = ServiceLocator.gson.value
        val networkRegistry = NetworkRegistry(
            coroutineScope,
            initErrorTracker,
            initErrorReporter,
            adTypeCache,
            json,
            ServiceLocator.initResultHolder.value,
            userPropertiesManager,
            ServiceLocator.consentProvider.value,
            ServiceLocator.settingsSource.value,
            monitorTestMode,
            monitorVerboseMode,
            ServiceLocator.pluginConfig.value,
            ServiceLocator.sessionStatsTracker.value,
            ServiceLocator.networkStatusService.value
        )
        val lifecycleLogger = AppLifecycleLogger()
        val clickProvider = ServiceLocator.clickProvider.value
        val sdkStatus = ServiceLocator.sdkStatus.value
        val cartridgeCache = ServiceLocator.waterfallResponseCache.value
        val appInfoProvider = ServiceLocator.applicationInfo.value
        val debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value
        val currentInitResultHolder = ServiceLocator.initResultHolder.value
        val shakeDetection = ServiceLocator.shakeDetectionToggle.value
        val gestureDetector = ServiceLocator.createShakeDetector()
        val store = createXMediatorStore(application)
        val currentSessionTracker = ServiceLocator.sessionStatsTracker.value
        val initMetadataProvider = ServiceLocator.initMetadataProvider.value
        val initConfigProvider = ServiceLocator.initConfigProvider.value
        val adRepositoryFactory = ServiceLocator.adRepositoryFactory.value
        val adRepositoryCredentials = ServiceLocator.deviceIdentifier.value
        val networkProbe = ServiceLocator.networkProbe.value
        val adRepositoryInitializer = AdRepositoryInitializer(adRepositoryFactory, adRepositoryCredentials, networkProbe)
        val providerStarter = ProviderStarter(adRepositoryInitializer)
        val networkInitializer = ServiceLocator.networkInitializer.value
        val currentDataLoader = ServiceLocator.statsLoader.value
        // The monitor assigned during first-time setup; the retry path reads the same instance
        // here.
        val monitor = ServiceLocator.connectivityMonitor
        val mediationFactory = ServiceLocator.mediationService.value
        val eventService = ServiceLocator.eventsApi.value
        val adFactory = ServiceLocator.adEventFactory.value
        val cartridgeHandler = ServiceLocator.suspendingHandler.value
        val adQualityInitializer = ServiceLocator.createAdQualityInitializer()
        val pluginInitializerHost = ServiceLocator.pluginInitializerHost.value
        val hcCollector = ServiceLocator.createHealthCheckCollector()
        val hcGateResolver = ServiceLocator.healthCheckGateResolver.value
        val samplingFilter = ServiceLocator.cappingAdSpaceFilter.value
        val adRepositoryStarter = AdRepositoryStarter(samplingFilter)

        val initTask = SdkInitializer2(
            sessionRegistry,
            dispatcherProvider,
            configProvider,
            httpApi,
            retryPolicy,
            application,
            weakRef,
            scope,
            adMetricsHolder,
            userPropertiesManager,
            adRepository,
            deferredStarter,
            networkRegistry,
            lifecycleLogger,
            clickProvider,
            sdkStatus,
            cartridgeCache,
            appInfoProvider,
            debuggingSuiteRepository,
            currentInitResultHolder,
            shakeDetection,
            gestureDetector,
            store,
            currentSessionTracker,
            initMetadataProvider,
            initConfigProvider,
            providerStarter,
            networkInitializer,
            currentDataLoader,
            monitor,
            mediationFactory,
            eventService,
            adFactory,
            cartridgeHandler,
            adQualityInitializer,
            pluginInitializerHost,
            hcCollector,
            hcGateResolver,
            adRepositoryStarter
        )
        // Both callbacks pass through this class first, so InitState is updated before the caller
        // hears of the result.
        val onResultWithConfig: (InitResult) -> Unit = { result ->
            publishInitResult(onResult, result)
        }
        val mapper: (MediationResult) -> Unit = { mediationResult ->
            storeMediationResult(onMediationResult, mediationResult)
        }

        // initialize is suspending, so it is launched in the initializer's scope and
        // startMediation returns at once.
        initTask.scope.launch {
            initTask.initialize(settings, onResultWithConfig, mapper)
        }
    }

    /**
     * Called from both first-time setup and the retry path. It logs the attempt, then on a new IO
     * coroutine waits until the connectivity monitor is ready before calling startMediation.
     */
    private fun launchInit(
        activity: Activity,
        settings: InitSettings,
        appKey: String,
        onResult: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit
    ) {
        XMediatorLogger.info(Category.initialization) {
            retryInitMessage(
                appKey,
                settings
            )
        }
        CoroutineScope(Dispatchers.IO).launch {

            ServiceLocator.connectivityMonitor.awaitReady()

            ServiceLocator.connectivityMonitor.awaitReady()

            startMediation(
                activity,
                settings,
                onResult,
                onMediationResult
            )
        }
    }

    /**
     * Applies the override test mode only when the debugging suite toggle is on, then always
     * applies the regular test mode. Each call creates its own store from the activity.
     */
    private suspend fun initDeveloperSettings(activity: Activity) {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.initOverrideTestMode(createXMediatorStore(activity))
        }
        DeveloperSettingsHelper.initTestMode(createXMediatorStore(activity))
    }

    private fun retryInitMessage(appKey: String, settings: InitSettings): String =
        "Retrying Init XMediator 1.168.1 | " +
            "AppKey: $appKey | " +
            "AppVersion: ${ServiceLocator.versionName.value} | " +
            "Client version: ${settings.clientVersion}"

    /**
     * The mediation result is cached before it is forwarded, so a later repeated initialize can
     * replay it through notifySuccess.
     */
    private fun storeMediationResult(
        onMediationResult: (MediationResult) -> Unit,
        mediationResult: MediationResult
    ) {
        initState.mediationResult = mediationResult
        onMediationResult(mediationResult)
    }

    /**
     * The result is recorded first, so getState and later calls already see it when the caller's
     * callback runs. onResult here is the wrapped callback, so the lock flag is cleared
     * afterwards.
     */
    private fun publishInitResult(
        onResult: (InitResult) -> Unit,
        result: InitResult
    ) {
        initState.recordResult(result)
        onResult(result)
    }

    /**
     * Used when a repeat call arrives before any success; that caller receives no result.
     */
    private fun logReinitWarning() {
        XMediatorLogger.warning(Category.initialization) { inProgressMessage() }
    }

    companion object {
        private fun preInitLogMessage(): String = "Called PreInitSettingsInitializer #initialize"
        private fun appDisabledMessage(): String = "App disabled, skipping initialization"
        fun reinitFailureMessage(appKey: String): String =
            "Mediation reinitialization failure, with key $appKey"

        private fun reinitMessage(): String = "Mediation Init was called again, with same key"

        /**
         * The caller's callback runs before the flag is cleared. An initialize call made from
         * inside the callback therefore still finds the flag set and gets ReInit.
         */
        private fun completeWithResult(onResult: (InitResult) -> Unit, result: InitResult) {
            onResult(result)
            ServiceLocator.initialized.set(false)
        }

        /**
         * Delivers the cached success on the calling thread, then replays the cached mediation
         * result on the main dispatcher. If no mediation result has been stored yet, nothing more
         * is sent.
         */
        private fun notifySuccess(
            onResult: (InitResult) -> Unit,
            mediationInitializer: MediationInitializer,
            onMediationResult: (MediationResult) -> Unit,
            successResult: InitResult.Success
        ) {
            XMediatorLogger.debug(Category.initialization) { reinitMessage() }
            onResult(successResult)
            CoroutineScope(Dispatchers.Main).launch {
                mediationInitializer.initState.mediationResult?.let(onMediationResult)
            }
        }

        /**
         * Fetches the advertising ID on IO and stores it in the default provider extras under the
         * lower-cased metric key name.
         */
        private suspend fun fetchAdvertisingId(activity: Activity) {
            val advertisingIdHolder = AdvertisingIdHolder()
            val applicationContext = activity.applicationContext as Application
            val advertisingId = withContext(Dispatchers.IO) {
                fetchAdvertisingIdAsync(applicationContext, advertisingIdHolder)
            }
            // Locale.US keeps the lower-casing independent of the device locale.
            val key = MetricKey.ADS_IFA.name.lowercase(Locale.US)
            ProviderRegistry.defaultSettings.baseExtras[key] = advertisingId
        }

        private fun inProgressMessage(): String =
            "Initialization was called again while a previous one was still in progress"
    }
}

package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateResolver
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector.DefaultHealthCheckCollector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import kotlinx.coroutines.CoroutineScope
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.lang.ref.WeakReference

/**
 * One init run: the services the init steps of [SdkInitializer] use, as MediationInitializer
 * gathers them, and the few steps of their own (the init call, each network's start).
 */
internal class SdkInitializer2(
    val sessionRegistry: SessionProvider,
    val contextProvider: CoroutineContextProvider,
    val configProvider: ConfigProvider,
    private val initConfigApi: InitConfigApi,
    private val retryPolicy: RequestRetryPolicy,
    val application: Application,
    private val activity: WeakReference<Activity>,
    val scope: CoroutineScope,
    val metricsHolder: MetricsHolder,
    val userPropertyRegister: UserPropertiesManager,
    val adRepository: WaterfallAdRepository,
    val initErrorTracker: DeferredStarter,
    val networkRegistry: NetworkRegistry,
    val lifecycleLogger: AppLifecycleLogger,
    val clickProvider: Any?,
    val sdkStatus: Any?,
    val waterfallResponseCache: WaterfallResponseCache,
    val applicationInfo: ApplicationInfo,
    val debuggingSuiteRepository: DebuggingSuiteRepositoryDefault,
    val initEventsHolder: InitResultHolder,
    private val testDeviceStore: TestDeviceStore,
    private val shakeDetector: OneShakeDetector,
    val debugHooks: DataStoreWrapper,
    val sessionStatsTracker: SessionStatsTracker,
    val initMetadataProvider: Any?,
    val initConfigProvider: InitConfigProvider,
    private val providerStarter: ProviderStarter,
    val networkInitializer: NetworkInitializer,
    val statsLoader: StatsLoader,
    val connectivityMonitor: ConnectivityMonitor,
    val mediationService: MediationService,
    val eventsApi: EventsApi,
    val adEventFactory: AdEventFactory,
    val suspendingHandler: Any?,
    val adQualityService: AdQualityInitializer,
    val pluginInitializerHost: PluginInitializerHost,
    val healthCheckCollector: DefaultHealthCheckCollector,
    private val healthCheckGateResolver: HealthCheckGateResolver,
    val adRepositoryStarter: AdRepositoryStarter,
) {
    /** The consent store; the init hands it the app's consent and its data store. */
    val waterfallCleaner: ConsentInfoRepository get() = ServiceLocator.consentStore.value

    val networkInitUseCase: XMediatorInitializer get() = ServiceLocator.xMediatorInitializer.value

    val clock: SystemClock2 = SystemClock2()

    /** Network starts and the logger stay off while the app is disabled by its config. */
    val restrictionChecker = RestrictionChecker()

    class RestrictionChecker {
        fun isRestricted(): Boolean = XMediatorToggles.isAppDisabled
    }

    private val adapterLoader = AdapterLoader2()
    private val startedNetworks = mutableSetOf<String>()
    private var extraSettings: Map<String, Any?> = emptyMap()

    suspend fun initialize(
        settings: InitSettings,
        onInitResult: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit,
    ) = SdkInitializer(this, settings, onInitResult, onMediationResult).invoke()

    /** The init call; a failed call is a RequestFailed error. */
    suspend fun requestInit(request: InitRequest): Either<InitResult.Error, NetworkInitBatch> =
        try {
            initConfigApi.init(request).success()
        } catch (e: Exception) {
            XMediatorLogger.error(Category.initialization) { "Init request failed: $e" }
            InitResult.Error.RequestFailed.error()
        }

    suspend fun shakeDetectionToggle(settings: SettingsSource) {
        testDeviceStore.setTestDevice(settings)
        if (settings.isTestDevice) shakeDetector.start()
    }

    fun reportInitCompleted(settings: InitSettings, result: Either.Success<NetworkInitBatch>) {
        HealthCheck.initCompleted(SdkInterface.Simplified, result.value.networks)
    }

    fun logAdvertisingId() {
        XMediatorLogger.debug(Category.initialization) {
            "Advertising id: ${ProviderRegistry.defaultSettings.baseExtras[MetricKey.ADS_IFA.name.lowercase()]}"
        }
    }

    fun applyInitResult(settings: InitSettings, batch: NetworkInitBatch) {
        debuggingSuiteRepository.setInitializationResult(batch.success())
    }

    suspend fun extraSettingsStore(settings: Map<String, Any?>?) {
        extraSettings = settings.orEmpty()
        // Kept as the remote config, which the circuit breaker reads its thresholds from.
        ServiceLocator.remoteConfigRepository.value.saveRemoteConfig(extraSettings.filterValues { it != null }.mapValues { it.value!! })
    }

    fun onInitResult(batch: NetworkInitBatch) {
        CoreServices.timeouts.initTimeoutMillis = batch.timeout
        XMediatorLogger.debug(Category.initialization) { "Init result: $batch" }
    }

    fun initEventSink(application: Application, configs: List<PluginConfig2>?) {
        XMediatorLogger.debug(Category.initialization) { "Event sinks: ${configs.orEmpty()}" }
    }

    fun networkInitStore(networkId: String) {
        startedNetworks += networkId
    }

    /**
     * The ad provider start: each ad type the init config gives ad-repository settings for gets
     * its repository and cache, filled from then on.
     */
    suspend fun startAdRepository(batch: NetworkInitBatch, adaptersInitialized: Boolean) {
        batch.adRepository?.adTypes?.forEach { (value, config) ->
            AdType.entries.firstOrNull { it.value == value }?.let { CoreServices.adTypeConfigs[it] = config }
        }
        providerStarter.start(batch.adRepository)
        if (!XMediatorToggles.isAdRepositoryDeferredStartEnabled || adaptersInitialized) {
            adRepositoryStarter.start()
        }
    }

    fun initLogger(config: Map<String, Any?>) {
        XMediatorLogger.debug(Category.initialization) { "Logger config: $config" }
    }

    fun applyTestSettings(settings: InitSettings) {
        XMediatorLogger.debug(Category.initialization) { "Test mode: ${settings.test}" }
    }

    /** Loads the network's adapter by its class name and starts it with the params the init gave. */
    suspend fun initNetwork(partner: PartnerInfo, startedAt: Long): NetworkInitResult {
        val result = adapterLoader.loadAdapter(partner.className).flatMap { network ->
            @Suppress("UNCHECKED_CAST")
            val params = partner.configs.filterValues { it != null } as Map<String, Any>
            val partnerInit = PartnerInit(partner.className, partner.name, params)
            adRepository.register(partnerInit, network).initialize(partnerInit, application, WeakReference<Activity?>(activity.get()))
        }
        XMediatorLogger.debug(Category.initialization) {
            "${partner.name} init in ${clock.now() - startedAt} ms: $result"
        }
        return NetworkInitResult.create(partner.name, result)
    }
}

/** The session and the user the logger is started for. */
internal fun loggerStartArgs(settings: InitSettings): Pair<String?, String?> =
    SessionRegistry.instance?.sessionId() to settings.userProperties.userId


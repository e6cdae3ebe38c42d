package io.cloudx.sdk.internal

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXAdView
import io.cloudx.sdk.CloudXAdViewListener
import io.cloudx.sdk.CloudXAppOpenAd
import io.cloudx.sdk.CloudXAppOpenListener
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXInitializationConfiguration
import io.cloudx.sdk.CloudXInitializationListener
import io.cloudx.sdk.CloudXInterstitialAd
import io.cloudx.sdk.CloudXInterstitialListener
import io.cloudx.sdk.CloudXRewardedAd
import io.cloudx.sdk.CloudXRewardedListener
import io.cloudx.sdk.toCloudXError
import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.CloudXSdkConfiguration
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.config.ConfigService
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.content.Context
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.telemetry.EventTelemetryApi
import io.cloudx.sdk.internal.telemetry.EventTelemetryEndpoints
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.PendingTelemetryEvent
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import java.io.File
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenManagerFactory
import io.cloudx.sdk.internal.ads.nativead.CXNativeAdLoader
import io.cloudx.sdk.internal.ads.nativead.NativeManagerFactory
import io.cloudx.sdk.CloudXNativeAdLoader
import io.cloudx.sdk.internal.ads.fullscreen.appopen.CXAppOpenAd
import io.cloudx.sdk.internal.ads.fullscreen.rewarded.CXRewardedAd
import io.cloudx.sdk.internal.ads.fullscreen.rewarded.RewardedManagerFactory
import io.cloudx.sdk.internal.ads.banner.AdViewManagerFactory
import io.cloudx.sdk.internal.ads.banner.CXAdView
import io.cloudx.sdk.internal.ads.fullscreen.interstitial.CXInterstitialAd
import io.cloudx.sdk.internal.ads.fullscreen.interstitial.InterstitialManagerFactory
import io.cloudx.sdk.internal.bid.AdapterBidRequestExtrasCollector
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.initialization.AdapterInitializerService
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.realizedprice.SharedPrefsRealizedPriceStore
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryApi
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/**
 * The state behind [io.cloudx.sdk.CloudX]: whether the SDK is initialized and with what. Ad objects
 * made before initialization report NOT_INITIALIZED when loaded.
 */
internal object CloudXSdk {
    private val logger = CXLogger.forComponent("CloudX")
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    private var initializedAppKey: String? = null

    val isInitialized: Boolean
        get() = initializedAppKey != null

    @Volatile
    var config: Config? = null
        private set

    private val scope = ThreadUtils.createIOScope("CloudX")

    private val initMutex = Mutex()

    /**
     * Resolves the config (init server, with the DNS hedging of [ConfigApi], or the cached
     * config), then reports on the main thread. A second call while initialized reports at once.
     */
    fun initialize(
        application: Application,
        configuration: CloudXInitializationConfiguration,
        listener: CloudXInitializationListener?,
    ) {
        logger.i("initialize(appKey=${configuration.appKey})")
        val appKey = configuration.appKey
        config?.takeIf { initializedAppKey == appKey }?.let { resolved ->
            mainHandler.post { listener?.onInitialized(resolved.toSdkConfiguration(appKey)) }
            return
        }
        CloudXHttpClient.prewarmUnifiedHost(application)
        scope.launch {
            initMutex.withLock {
                config?.takeIf { initializedAppKey == appKey }?.let { resolved ->
                    mainHandler.post { listener?.onInitialized(resolved.toSdkConfiguration(appKey)) }
                    return@launch
                }
                val configService = ConfigService.create(application, appKey, configuration.pluginVersion)
                val result = try {
                    configService.resolveConfig()
                } catch (e: Exception) {
                    runCatching { configService.wipeCache() }
                    CXResult.Failure(e.toCloudXError())
                }
                when (result) {
                    is CXResult.Success -> {
                        val resolved = result.value
                        if (resolved.deviceConfig.debug) LogcatHandler.setMinLevel(CloudXLogLevel.VERBOSE)
                        eventTelemetryTracker = createEventTelemetryTracker(application, appKey, configuration.pluginVersion, resolved)
                            .apply {
                                // Events left from an earlier run go before this run's init event.
                                retryPendingEvents()
                                trackInit()
                            }
                        adManagers = try {
                            createAdManagerFactories(application, appKey, configuration.pluginVersion, resolved, eventTelemetryTracker!!)
                        } catch (e: Exception) {
                            val error = e.toCloudXError()
                            logger.e("Initialization failed: $error")
                            mainHandler.post { listener?.onInitializationFailed(error) }
                            return@launch
                        }
                        config = resolved
                        initializedAppKey = appKey
                        logger.i("Initialized: account=${resolved.accountName}, ${resolved.adUnits.size} ad units")
                        mainHandler.post { listener?.onInitialized(resolved.toSdkConfiguration(appKey)) }
                    }
                    is CXResult.Failure -> {
                        logger.e("Initialization failed: ${result.error}")
                        mainHandler.post { listener?.onInitializationFailed(result.error) }
                    }
                }
            }
        }
    }

    @Volatile
    var eventTelemetryTracker: EventTelemetryTracker? = null
        private set

    /** The ad-manager factories of the initialized SDK. */
    internal class AdManagers(
        val interstitial: InterstitialManagerFactory,
        val adView: AdViewManagerFactory,
        val rewarded: RewardedManagerFactory,
        val appOpen: AppOpenManagerFactory,
        val native: NativeManagerFactory,
    )

    @Volatile
    private var adManagers: AdManagers? = null

    /**
     * The shared trackers, bid signals and realized-price feed the factories take, as the
     * initialization service builds them. The SDK's own renderer serves CloudX bids; the config's
     * bidders get their adapters initialized first.
     */
    private suspend fun createAdManagerFactories(
        context: Context,
        appKey: String,
        pluginVersion: String?,
        config: Config,
        eventTelemetryTracker: EventTelemetryTracker,
    ): AdManagers {
        val sdkBlockProvider = SDKBlockProvider(context = context, sdkPluginVersion = pluginVersion)
        val sessionMetricsTracker = SessionMetricsTracker()
        val metricsTelemetryTracker = MetricsTelemetryTracker(
            sdkBlockProvider = sdkBlockProvider,
            sdkConfig = config.configPayload,
            sdkMetricsEndpointUrl = config.sdkMetricsEndpointUrl,
            metricsTelemetryApi = MetricsTelemetryApi(context, appKey),
            telemetryMetricsConfig = config.telemetryMetricsConfig,
            trustedClock = TrustedClock(),
        )
        val realizedPriceStore = SharedPrefsRealizedPriceStore.from(context)
        val realizedPriceFeed = RealizedPriceFeed(realizedPriceStore)
        val adapterFactories = AdapterInitializerService()
            .resolveAndInitialize(context, config.bidders, isTestMode = config.deviceConfig.test != 0)
            .requireSuccess()
        val adapterBidRequestExtrasCollector = AdapterBidRequestExtrasCollector(
            adapterBidRequestExtrasProviders = adapterFactories.adapterBidRequestExtrasProviders,
            bidRequestExtrasTimeoutsMs = config.bidders
                .mapNotNull { (network, bidderConfig) -> bidderConfig.bidRequestExtrasTimeoutMs?.let { network to it.toLong() } }
                .toMap(),
        )
        val bidSignalsProvider = BidSignalsProvider(
            sessionMetricsTracker, sdkBlockProvider, config.configPayload, realizedPriceStore, PrivacyService(context),
            adapterBidRequestExtrasCollector,
        )
        val neftaService = config.neftaInitUrl?.let { CXNeftaService(it) }
        return AdManagers(
            rewarded = RewardedManagerFactory(
                context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
                metricsTelemetryTracker, bidSignalsProvider, realizedPriceFeed, neftaService,
            ),
            adView = AdViewManagerFactory(
                appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
                metricsTelemetryTracker, bidSignalsProvider, realizedPriceFeed,
            ),
            interstitial = InterstitialManagerFactory(
                context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
                metricsTelemetryTracker, bidSignalsProvider, realizedPriceFeed, neftaService,
            ),
            appOpen = AppOpenManagerFactory(
                context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
                metricsTelemetryTracker, bidSignalsProvider, realizedPriceFeed, neftaService,
            ),
            native = NativeManagerFactory(
                context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
                metricsTelemetryTracker, bidSignalsProvider, realizedPriceFeed,
            ),
        )
    }

    /** What a created ad makes its manager with at its first load: [create] on the config's unit [adUnitId] of type U. */
    private inline fun <reified U : Config.AdUnit, M> managerOf(
        adUnitId: String,
        crossinline create: AdManagers.(U) -> M,
    ): () -> CXResult<M> = {
        when (val unit = adUnit<U>(adUnitId)) {
            is CXResult.Failure -> unit
            is CXResult.Success -> CXResult.Success(adManagers!!.create(unit.value))
        }
    }

    /** The ad unit of [adUnitId] in the config, when the SDK is initialized and the config lists it with that format. */
    private inline fun <reified U : Config.AdUnit> adUnit(adUnitId: String): CXResult<U> {
        val resolved = config ?: return CXResult.Failure(CloudXErrorCode.NOT_INITIALIZED.toCloudXError())
        val unit = resolved.adUnits.firstOrNull { it.id == adUnitId }
        return if (unit is U) CXResult.Success(unit)
        else CXResult.Failure(CloudXErrorCode.INTERNAL_ERROR.toCloudXError("Ad unit $adUnitId is not a ${U::class.simpleName} ad unit of the config"))
    }

    /** The event tracker as the initialization service builds it: pending events in filesDir, one JSON line each. */
    private fun createEventTelemetryTracker(
        context: Context,
        appKey: String,
        pluginVersion: String?,
        config: Config,
    ): EventTelemetryTracker {
        val eventsConfig = config.telemetryEventsConfig
        return EventTelemetryTracker(
            sdkBlockProvider = SDKBlockProvider(context = context, sdkPluginVersion = pluginVersion),
            configPayload = config.configPayload.orEmpty(),
            endpoints = EventTelemetryEndpoints.create(config),
            api = EventTelemetryApi(
                context = context,
                appKey = appKey,
                maxRetries = eventsConfig.maxRetries,
                retryBaseDelayMs = (eventsConfig.retryBaseDelaySeconds * 1000).toLong(),
            ),
            pendingEventStore = CXPendingEventStore(
                file = File(context.filesDir, "cloudx_pending_telemetry_events.jsonl"),
                serializer = PendingTelemetryEvent::toJsonLine,
                deserializer = { PendingTelemetryEvent.fromJsonLine(it) },
                maxSizeBytes = eventsConfig.maxPendingStoreSizeBytes,
            ),
            trustedClock = TrustedClock(),
            oncePerAuctionEvents = eventsConfig.oncePerAuctionEvents,
        )
    }

    private fun Config.toSdkConfiguration(appKey: String) = CloudXSdkConfiguration(appKey, accountName, country)

    fun deinitialize() {
        initializedAppKey = null
        adManagers = null
        config = null
    }

    fun createAdView(activity: Activity, adUnitId: String, format: CloudXAdFormat): CloudXAdView =
        CXAdView(activity, adUnitId) { view, visibility ->
            when (val unit = adUnit<Config.AdUnit.Banner>(adUnitId)) {
                is CXResult.Failure -> unit
                is CXResult.Success -> CXResult.Success(
                    adManagers!!.adView.createAdViewManager(activity, unit.value, view, visibility)
                )
            }
        }

    fun createInterstitial(activity: Activity, adUnitId: String): CloudXInterstitialAd =
        CXInterstitialAd(adUnitId, managerOf<Config.AdUnit.Interstitial, _>(adUnitId) { interstitial.createInterstitialManager(it) { null } })

    fun createRewarded(activity: Activity, adUnitId: String): CloudXRewardedAd =
        CXRewardedAd(adUnitId, managerOf<Config.AdUnit.Rewarded, _>(adUnitId) { rewarded.createRewardedManager(it) { emptyMap() } })

    fun createAppOpen(activity: Activity, adUnitId: String): CloudXAppOpenAd =
        CXAppOpenAd(adUnitId, managerOf<Config.AdUnit.AppOpen, _>(adUnitId) { appOpen.createAppOpenManager(it) { emptyMap() } })

    fun createNativeAdLoader(activity: Activity, adUnitId: String): CloudXNativeAdLoader =
        CXNativeAdLoader(adUnitId, managerOf<Config.AdUnit.Native, _>(adUnitId) { native.createNativeManager(it) { null } })
}

/*
 * Builds the SDK runtime. It resolves remote config, sets up telemetry, crash reporting and
 * optional remote logging, forwards privacy state, initializes adapters, and optionally builds
 * ILRD, Nefta and arbiter services. It then returns everything bundled in a CXSdkContext. The
 * public initialize creates the ConfigService, hands it to the caller's callback, and delegates to
 * the private overload. On any non-cancellation exception it wipes the config cache and rethrows.
 * The private overload runs its steps in a fixed order: config first, then telemetry, privacy
 * forwarding, adapters, and finally the ad manager factories. Config and adapter failures come
 * back as CXResult.Failure instead of being thrown.
 */
package io.cloudx.sdk.internal.initialization

import android.content.Context
import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.CXSdkContext
import io.cloudx.sdk.internal.LogcatHandler
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.banner.AdViewManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.interstitial.InterstitialManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.rewarded.RewardedManagerFactory
import io.cloudx.sdk.internal.ads.nativead.NativeManagerFactory
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider
import io.cloudx.sdk.internal.arbiter.ArbiterApi
import io.cloudx.sdk.internal.arbiter.ArbiterRequestProvider
import io.cloudx.sdk.internal.arbiter.ArbiterService
import io.cloudx.sdk.internal.bid.AdapterBidRequestExtrasCollector
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.config.ConfigService
import io.cloudx.sdk.internal.deviceinfo.DeviceInfoProvider
import io.cloudx.sdk.internal.ilrd.IlrdService
import io.cloudx.sdk.internal.ilrd.IlrdTracker
import io.cloudx.sdk.internal.ilrd.provider.ApplovinIlrd
import io.cloudx.sdk.internal.ilrd.provider.IlrdProvider
import io.cloudx.sdk.internal.ilrd.provider.LevelPlayIlrd
import io.cloudx.sdk.internal.ilrd.provider.PublisherReportedIlrd
import io.cloudx.sdk.internal.nefta.CXNeftaApi
import io.cloudx.sdk.internal.nefta.CXNeftaRequestProvider
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.nefta.CXNeftaStateRepository
import io.cloudx.sdk.internal.privacy.AdapterPrivacyForwarder
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.realizedprice.SharedPrefsRealizedPriceStore
import io.cloudx.sdk.internal.remotelog.RemoteLogHandler
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.telemetry.CrashTelemetryApi
import io.cloudx.sdk.internal.telemetry.CrashTelemetryTracker
import io.cloudx.sdk.internal.telemetry.EventTelemetryApi
import io.cloudx.sdk.internal.telemetry.EventTelemetryEndpoints
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryApi
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.PendingTelemetryEvent
import io.cloudx.sdk.internal.telemetry.RemoteLogTelemetryApi
import io.cloudx.sdk.internal.telemetry.RemoteLogTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryMetricsCollector
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import io.cloudx.sdk.internal.tracker.crash.CrashReportingService
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider

import java.io.File
import java.util.concurrent.CancellationException

/**
 * Holds no state between calls apart from the injected adapter service and the logger, so each
 * initialize call builds a fresh object graph. The adapter service can be replaced through the
 * constructor.
 */
class InitializationService(
    private val adapterService: AdapterInitializerService = AdapterInitializerService(),
) {
    private val logger = CXLogger.forComponent("InitializationService")

    /**
     * Initializes SDK.
     *
     * [onConfigServiceCreated] is called after ConfigService instance is created, but before config resolution starts.
     * On initialization failure, the local cache is wiped automatically via [ConfigService.wipeCache].
     */
    suspend fun initialize(
        context: Context,
        appKey: String,
        pluginVersion: String? = null,
        // no-op by default: used when caller doesn't need the ConfigService reference
        onConfigServiceCreated: (ConfigService) -> Unit = {},
    ): CXResult<CXSdkContext> {
        // Shadows the parameter so every long-lived service built below holds the application
        // context rather than whatever context the caller passed in, such as an Activity.
        val context = context.applicationContext
        val privacyService = PrivacyService(context)
        // This one clock instance is passed to the config service and to every telemetry tracker
        // and crash tracker, so their timestamps come from the same source.
        val trustedClock = TrustedClock()

        // Created outside the try block, so if construction throws, the exception escapes without
        // a cache wipe, since there is no instance yet.
        val configService = ConfigService.create(
            context = context,
            appKey = appKey,
            sdkPluginVersion = pluginVersion,
            privacyService = privacyService,
            trustedClock = trustedClock,
        )

        // The callback runs before the try block, so an exception thrown by the callback
        // propagates without wiping the cache.
        onConfigServiceCreated(configService)

        return try {
            val deviceInfoProvider = DeviceInfoProvider.instance(context)

            initialize(
                context,
                deviceInfoProvider,
                appKey,
                pluginVersion,
                trustedClock,
                configService
            )
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown untouched, so a cancelled initialization is not
            // treated as a failure and the cached config is kept.
            throw e
        } catch (e: Exception) {
            // runCatching keeps a failure inside wipeCache from replacing the original exception,
            // which is rethrown on the next line. Failures returned as CXResult values do not
            // reach this catch.
            runCatching { configService.wipeCache() }
            throw e
        }
    }

    /**
     * Performs the actual setup once device info and the ConfigService exist. Returns Failure for
     * config or adapter errors and Success with the assembled CXSdkContext otherwise.
     */
    private suspend fun initialize(
        context: Context,
        deviceInfoProvider: DeviceInfoProvider,
        appKey: String,
        pluginVersion: String?,
        trustedClock: TrustedClock,
        configService: ConfigService,
    ): CXResult<CXSdkContext> {
        // Clears log handlers before a RemoteLogHandler may be added further down, so calling
        // initialize again does not stack a second remote handler on top of an earlier one.
        CXLogger.resetHandlers()
        logger.i("Starting SDK initialization with appKey: $appKey")

        val configResult = configService.resolveConfig()
        if (configResult is CXResult.Failure) {
            // Re-wraps the same error as a failure of the CXSdkContext result type. Returning here
            // does not wipe the cache, because only thrown exceptions do that.
            return configResult.error.toFailure()
        }
        // This cannot fail, because the Failure case returned above.
        val config = configResult.requireSuccess()
        val sdkConfig = config.configPayload

        val isDebug = config.deviceConfig.debug

        if (isDebug) {
            // Only raises verbosity. When debug is off, the existing logcat level is left
            // unchanged.
            LogcatHandler.setMinLevel(CloudXLogLevel.VERBOSE)
            logger.d("Debug logging enabled via deviceConfig")
        }

        val sdkTestMode = config.deviceConfig.test
        // The config's test flag is an integer, and any non-zero value counts, so test=2 gives
        // isTestMode=true. In this method the flag only reaches adapter initialization.
        val isTestMode = sdkTestMode != 0

        if (isTestMode) {
            // forceTestMode is read here only to be logged and does not affect isTestMode.
            val forceTestMode = CXDebugConfig.forceTestMode
            logger.d("Test mode enabled via deviceConfig (test=$sdkTestMode, forceTestMode=$forceTestMode)")
        }

        // Device info is read before the SDK block is built
        deviceInfoProvider.deviceInfo
        // The provider is shared with the event, metrics, remote-log and arbiter builders. The
        // sdkBlock built from it on the next line is used only by the crash tracker.
        val sdkBlockProvider =
            SDKBlockProvider(context = context, sdkPluginVersion = pluginVersion)
        val sdkBlock = sdkBlockProvider.create()

        // Initialize telemetry tracker
        val eventTelemetryEventsConfig = config.telemetryEventsConfig
        val eventTelemetry = EventTelemetryEndpoints.create(config)
        val eventApi = EventTelemetryApi(
            context = context,
            appKey = appKey,
            maxRetries = eventTelemetryEventsConfig.maxRetries,
            retryBaseDelayMs = (eventTelemetryEventsConfig.retryBaseDelaySeconds * 1000).toLong()
        )
        // Pending events are kept as JSON lines in the app's private files directory, so events
        // not yet sent survive a restart and can be retried by the tracker.
        val pendingEventsFile = File(context.filesDir, "cloudx_pending_telemetry_events.jsonl")
        // The store's size is capped by the configured maxPendingStoreSizeBytes. Each event is
        // turned into one line by toJsonLine and read back with fromJsonLine.
        val eventStore = CXPendingEventStore(
            file = pendingEventsFile,
            serializer = PendingTelemetryEvent::toJsonLine,
            deserializer = { PendingTelemetryEvent.fromJsonLine(it) },
            maxSizeBytes = eventTelemetryEventsConfig.maxPendingStoreSizeBytes
        )
        val eventTelemetryTracker = EventTelemetryTracker(
            sdkBlockProvider = sdkBlockProvider,
            sdkConfig = sdkConfig,
            eventTelemetryRouting = eventTelemetry,
            eventApi = eventApi,
            eventStore = eventStore,
            trustedClock = trustedClock,
            oncePerAuctionEvents = eventTelemetryEventsConfig.oncePerAuctionEvents,
        )

        // Initialize session metrics tracker
        val sessionMetricsTracker = SessionMetricsTracker()

        // Events left over from earlier sessions are retried before the new init event is tracked.
        eventTelemetryTracker.retryPendingEvents()
        eventTelemetryTracker.trackInit()

        CrashTelemetryTracker.create(
            context = context,
            sdkBlock = sdkBlock,
            sdkConfig = sdkConfig,
            sdkCrashEndpointUrl = config.sdkCrashEndpointUrl,
            crashTelemetryApi = CrashTelemetryApi(context, appKey),
            trustedClock = trustedClock,
        ).run {
            // The crash handler is registered before any crash saved by an earlier run is sent, so
            // crashes are still captured while that upload is in progress.
            CrashReportingService(this).run {
                registerSdkCrashHandler()
                sendPendingCrash()
            }
        }

        // Attaches this tracker to the process-wide TelemetryMetricsCollector instance, so metrics
        // recorded through that singleton reach this tracker.
        val metricsTelemetryTracker = MetricsTelemetryTracker(
            sdkBlockProvider = sdkBlockProvider,
            sdkConfig = sdkConfig,
            sdkMetricsEndpointUrl = config.sdkMetricsEndpointUrl,
            metricsTelemetryApi = MetricsTelemetryApi(context, appKey),
            telemetryMetricsConfig = config.telemetryMetricsConfig,
            trustedClock = trustedClock,
        ).also { TelemetryMetricsCollector.instance.attachTracker(it) }

        val sdkLogEndpointUrl = config.sdkLogEndpointUrl
        val remoteLogConfig = config.remoteLogConfig

        // Remote logging needs both the log config and the endpoint. If either is null, no remote
        // handler is added and only the handlers left after the reset above remain.
        if (remoteLogConfig != null && sdkLogEndpointUrl != null) {
            val remoteLogTelemetryTracker = RemoteLogTelemetryTracker(
                sdkBlockProvider = sdkBlockProvider,
                sdkConfig = sdkConfig,
                sdkLogEndpointUrl = sdkLogEndpointUrl,
                remoteLogTelemetryApi = RemoteLogTelemetryApi(context, appKey),
                telemetryLogsConfig = config.telemetryLogsConfig,
                trustedClock = trustedClock,
            )

            CXLogger.addHandler(RemoteLogHandler(remoteLogConfig, remoteLogTelemetryTracker))
        }

        // Remove the DB and its side files if present
        context.getDatabasePath("cloudx").let { dbFile ->
            if (dbFile.exists()) {
                // The SQLite side files are removed only when the main database file exists. The
                // results of delete are not checked.
                dbFile.delete()
                File(dbFile.path + "-shm").delete()
                File(dbFile.path + "-wal").delete()
                File(dbFile.path + "-journal").delete()
            }
        }

        // Remove pending win/loss and tracking files
        File(context.filesDir, "cloudx_pending_winloss.jsonl").delete()
        // File.delete simply returns false when a file is absent, so these two lines are harmless
        // on a fresh install.
        File(context.filesDir, "cloudx_pending_tracking.jsonl").delete()

        // Forward privacy state to adapters before initialization
        val adapterPrivacyForwarder = AdapterPrivacyForwarder(
            context = context,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )
        // Starts listening and pushes the current state before adapters initialize, so adapters
        // receive privacy settings before resolveAndInitialize runs.
        adapterPrivacyForwarder.startListening()
        adapterPrivacyForwarder.pushToAdapters()

        // The same registry is passed to adapter initialization and to the bid-request extras
        // collector.
        val adapterReadinessRegistry = AdapterReadinessRegistry()

        // Resolve adapter descriptors and initialize adapters from config.
        val adapterResult = adapterService.resolveAndInitialize(
            context = context,
            bidders = config.bidders,
            metricsTelemetryTracker = metricsTelemetryTracker,
            eventTelemetryTracker = eventTelemetryTracker,
            adapterReadinessRegistry = adapterReadinessRegistry,
            isTestMode = isTestMode,
        )
        if (adapterResult is CXResult.Failure) {
            // Undoes what was set up so far: stops the privacy listener, drops the remote log
            // handler and wipes cached config. An exception from wipeCache here would reach the
            // outer catch in the public initialize.
            adapterPrivacyForwarder.stopListening()
            CXLogger.resetHandlers()
            configService.wipeCache()
            return adapterResult
        }
        val adapterFactories = adapterResult.requireSuccess()

        // One store instance is shared by the realized price feed, the arbiter request provider
        // and the bid signals provider.
        val realizedPriceStore = SharedPrefsRealizedPriceStore.from(context)
        val realizedPriceFeed = RealizedPriceFeed(realizedPriceStore)

        // ILRD tracking is set up after adapters load, only when an ad revenue endpoint is configured.
        val ilrdTracker: IlrdTracker? = if (config.sdkAdRevenueEndpointUrl != null) {
            // ILRD is set up only when an ad revenue endpoint is configured. Otherwise ilrdTracker
            // is null in the returned context.
            logger.i("adRevenue (ILRD) tracking enabled")
            // The same PublisherReportedIlrd instance is registered in the service's provider map
            // and handed to the tracker, so both work on one provider object.
            val publisherReportedIlrd = PublisherReportedIlrd()
            val ilrdService = IlrdService(
                providers = mapOf(
                    IlrdProvider.Platform.AppLovin to ApplovinIlrd(context, config.accountName),
                    IlrdProvider.Platform.LevelPlay to LevelPlayIlrd(),
                    IlrdProvider.Platform.PublisherReported to publisherReportedIlrd,
                ),
            )
            IlrdTracker(
                ilrdService = ilrdService,
                eventTelemetryTracker = eventTelemetryTracker,
                auctionResults = AdLoader.auctionResults,
                publisherReportedIlrd = publisherReportedIlrd,
            )
        } else null

        // Nefta service is built only when an init URL is configured; otherwise ad managers get null.
        val neftaService: CXNeftaService? = config.neftaInitUrl?.let { initUrl ->
            val stateRepository = CXNeftaStateRepository.create(context)
            // Nefta is configured only when an init URL is present. The resulting service or null
            // is passed to the interstitial, app-open and rewarded factories only.
            val requestProvider = CXNeftaRequestProvider(context, config.country)
            val neftaApi = CXNeftaApi(context, initUrl)
            CXNeftaService(
                stateRepository = stateRepository,
                requestProvider = requestProvider,
                neftaApi = neftaApi,
            )
        }

        // Arbiter is enabled only when an endpoint URL is configured.
        val arbiterService: ArbiterService? = config.arbiterEndpointUrl?.let { endpoint ->
            logger.i("Arbiter enabled: $endpoint")
            // The arbiter uses the configured timeout, and its requests are built from the shared
            // SDK block, SDK config and realized price store.
            ArbiterService(
                appKey = appKey,
                arbiterApi = ArbiterApi(context = context, endpoint = endpoint, timeoutMs = config.arbiterTimeoutMs),
                arbiterRequestProvider = ArbiterRequestProvider(
                    sdkBlockProvider = sdkBlockProvider,
                    sdkConfig = sdkConfig,
                    realizedPriceStore = realizedPriceStore,
                ),
            )
        }

        // Init data is mapped for every bidder, but timeouts only for bidders that set one. For
        // example, a bidder with 300 ms and another with none give a map holding just the first
        // one, as 300L.
        val adapterBidRequestExtrasCollector = AdapterBidRequestExtrasCollector(
            context = context,
            adapterBidRequestExtrasProviders = adapterFactories.adapterBidRequestExtrasProviders,
            adapterReadinessRegistry = adapterReadinessRegistry,
            adapterInitData = config.bidders.mapValues { it.value.initData },
            bidRequestExtrasTimeoutsMs = config.bidders
                .mapNotNull { (network, bidderConfig) ->
                    bidderConfig.bidRequestExtrasTimeoutMs?.let { network to it.toLong() }
                }
                .toMap(),
            metricsTelemetryTracker = metricsTelemetryTracker,
        )

        // Arguments are positional, so their order must match the BidSignalsProvider constructor.
        val extraBidRequestParamsProvider = BidSignalsProvider(
            sessionMetricsTracker, sdkBlockProvider, adapterBidRequestExtrasCollector, sdkConfig,
            DeviceInfoProvider.instance(context), AdvertisingIdProvider.instance(context),
            realizedPriceStore,
        )

        // The factories are built last because they need the adapter factories, the trackers and
        // the optional Nefta service created above.
        val factories = createAdFactories(
            context,
            appKey,
            config,
            adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            extraBidRequestParamsProvider,
            realizedPriceFeed,
            neftaService,
        )

        // The context keeps references that callers need later, such as the privacy forwarder so
        // it can be stopped and the config service that owns the cache.
        return CXSdkContext(
            config = config,
            configService = configService,
            adViewManagerFactory = factories.adView,
            interstitialManagerFactory = factories.interstitial,
            appOpenManagerFactory = factories.appOpen,
            rewardedManagerFactory = factories.rewarded,
            nativeManagerFactory = factories.native,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            privacyForwarder = adapterPrivacyForwarder,
            arbiterService = arbiterService,
            ilrdTracker = ilrdTracker,
            realizedPriceStore = realizedPriceStore,
            realizedPriceFeed = realizedPriceFeed,
            neftaService = neftaService,
        ).toSuccess()
    }

    /**
     * Builds the five ad manager factories from the same shared dependencies. Only the
     * interstitial, app-open and rewarded factories receive the context and the Nefta service. The
     * banner and native factories get neither.
     */
    private fun createAdFactories(
        context: Context,
        appKey: String,
        config: Config,
        adapterFactories: AdapterFactories,
        sessionMetricsTracker: SessionMetricsTracker,
        eventTelemetryTracker: EventTelemetryTracker,
        metricsTelemetryTracker: MetricsTelemetryTracker,
        bidSignalsProvider: BidSignalsProvider,
        realizedPriceFeed: RealizedPriceFeed,
        neftaService: CXNeftaService?,
    ): AdManagerFactories {
        val adView = AdViewManagerFactory(
            appKey, config, adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            bidSignalsProvider,
            realizedPriceFeed,
        )
        val interstitial = InterstitialManagerFactory(
            context,
            appKey,
            config = config,
            adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            bidSignalsProvider,
            realizedPriceFeed,
            neftaService = neftaService,
        )
        val appOpen = AppOpenManagerFactory(
            context,
            appKey,
            config = config,
            adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            bidSignalsProvider,
            realizedPriceFeed,
            neftaService = neftaService,
        )
        val rewarded = RewardedManagerFactory(
            context,
            appKey,
            config = config,
            adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            bidSignalsProvider,
            realizedPriceFeed,
            neftaService = neftaService,
        )
        val nativeFactory = NativeManagerFactory(
            context, appKey, config, adapterFactories,
            sessionMetricsTracker,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            bidSignalsProvider,
            realizedPriceFeed,
        )
        return AdManagerFactories(adView, interstitial, appOpen, rewarded, nativeFactory)
    }

    /**
     * Groups the five factories so createAdFactories can return them together. Their fields are
     * copied one by one into CXSdkContext.
     */
    data class AdManagerFactories(
        val adView: AdViewManagerFactory,
        val interstitial: InterstitialManagerFactory,
        val appOpen: AppOpenManagerFactory,
        val rewarded: RewardedManagerFactory,
        val native: NativeManagerFactory,
    )
}

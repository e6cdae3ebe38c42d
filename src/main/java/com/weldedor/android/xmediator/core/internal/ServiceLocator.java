/*
 * Builds and holds the SDK's process-wide object graph as static fields. A few values are built
 * eagerly during class initialization, and the many kotlin.Lazy holders are given initializers,
 * inline or in the static block, that run only on first getValue. The create and get methods build
 * single services by resolving the holders they depend on, so asking for one service pulls its
 * whole dependency chain into existence on first use. Builders that read XMediatorToggles, appId
 * or the Application do so when they run, and a holder keeps that result afterwards. The per-ad
 * builders at the end make a new controller, loader or handler on every call, drawing their shared
 * collaborators from the holders.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.datastore.core.DataStore;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.HelperMethodsKt;
import com.drabenex.xmediator.core.utils.HostSupplier;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.core.utils.logging.loggers.LogsApi;
import com.drabenex.xmediator.core.utils.logging.service.LoggersFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.badge.HealthCheckBadgeNotifier;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateResolver;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.DefaultHealthCheckReportService;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.HealthCheckReportService;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.service.DefaultHealthCheckService;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.analyzer.HealthCheckAnalyzerFactory;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.badge.DefaultHealthCheckBadgeNotifier;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector.DefaultHealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository.InMemoryHealthCheckRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.AdapterStatusMapperService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository;
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.serialization.json.Json;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * Every member is static, so each caller in the process sees the same holders for as long as the
 * class stays loaded. The four plain mutable statics (application, appId, buildId,
 * activityProvider) must be assigned before anything that reads them is resolved.
 */
public final class ServiceLocator {
    /**
     * Read through getApplication, which throws IllegalStateException while this is null. A holder
     * whose builder calls getApplication therefore fails until the field is assigned. Because a
     * kotlin Lazy does not cache a thrown exception, that holder tries its initializer again on
     * the next getValue.
     */
    @Nullable
    public static Application application;
    /**
     * Captured when HeadersInterceptor, CdnConfigLoader and InitResultHolder are built, and
     * checked through isAppIdSet to choose between real and no-op trackers. Assigning it after
     * those objects are cached in their holders does not reach them.
     */
    public static String appId;
    /**
     * Copied into InitResultHolder by createInitResultHolder as it stands at that moment; it may
     * still be null then.
     */
    @Nullable
    public static String buildId;
    /**
     * Handed to every AdRequestHandler and dereferenced by getCurrentActivity, which throws
     * NullPointerException if the field was never assigned.
     */
    public static ToggleableActivityProvider activityProvider;
    @NotNull
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * One cookie manager backs the cookie jar of createBaseHttpClient, the serialization
     * Retrofit's client and both HeadersInterceptor constructions. A cookie stored through any of
     * them is therefore visible to all, and clearCookies empties it for all of them at once.
     */
    @NotNull
    public static final Lazy<CookieManager> cookieManagerLazy;
    /**
     * Read by createLongTimeoutHttpClient and createDefaultHttpClient. Both derive their clients
     * with newBuilder, so they keep this client's interceptors, cookie jar and connection pool.
     */
    @NotNull
    public static final Lazy<OkHttpClient> baseHttpClient;
    /**
     * The client under createHostApi and createPrimaryRetrofit.
     */
    @NotNull
    public static final Lazy<OkHttpClient> primaryHttpClient;
    /**
     * The client under createSecondaryPlainRetrofit and createSecondaryRetrofit. Those two differ
     * only in their converter: the default Gson in the plain one, the shared gson holder with
     * custom adapters in the other.
     */
    @NotNull
    public static final Lazy<OkHttpClient> secondaryHttpClient;
    /**
     * Read only by createStaticConfigApi in this class.
     */
    @NotNull
    public static final Lazy<OkHttpClient> staticConfigHttpClient;
    /**
     * Built eagerly and shared by both reflection-based status mapper services and by
     * createInitResultHolder, which copies its adapterVersions map.
     */
    @NotNull
    public static final AdapterVersionsProvider adapterVersionsProvider;
    @NotNull
    public static final Lazy<OkHttpImageDownloader> repositoryFactoryCase16;
    @NotNull
    public static final Lazy<ConsentSnapshot> repositoryFactoryCase28;
    /**
     * Built eagerly around a new AdConfigStore; every AdRequestLoader from createAdRequestLoader
     * receives this same registry.
     */
    @NotNull
    public static final AdConfigRegistry adConfigRegistry;
    /**
     * Built eagerly; the same instance reaches userPropertiesManager, every LoadParams in
     * createAdRequestLoader and AppEventTracker.
     */
    @NotNull
    public static final MediationAdapterUtils mediationAdapterUtils;
    /**
     * Final and eager, so one manager is shared by the headers interceptors, the status-mapper
     * context, both waterfall services, purchase events, the user-properties publisher and the ad
     * event factory.
     */
    @NotNull
    public static final UserPropertiesManager userPropertiesManager;
    /**
     * Resolved and cast to ConsentEventSink by the consent gatherer, consent logger and plugin
     * config builders, so all three share one instance. A value that is not a sink makes those
     * casts throw ClassCastException.
     */
    @NotNull
    public static final Lazy<ConsentInfoRepository> consentStore;
    /**
     * Read by createPluginConfig and createAdapterInfoProvider.
     */
    @NotNull
    public static final Lazy<ApplicationInfo> applicationInfo;
    /**
     * Shared by the status mapper, health check analyzers, waterfall services, purchase events,
     * the user-properties publisher and the ad event factory, so they all see one plugin config.
     */
    @NotNull
    public static final Lazy<PluginConfig> pluginConfig;
    @NotNull
    public static final Lazy<NativeCrashReporter> delegateFactoryCase5;
    /**
     * Non-final; it starts as NoOpConnectivityMonitor. createInitConfigLoader reads it when it
     * runs, so a monitor assigned later reaches only loaders built after that.
     */
    @NotNull
    public static ConnectivityMonitor connectivityMonitor;
    /**
     * Online state for the auto-loading ads, native retries and the network-aware init; started by
     * SdkInitializer when one of the network-aware toggles is on.
     */
    @NotNull
    public static final ConnectivityObserver connectivityObserver = new ConnectivityMonitor2();
    /**
     * Retry delays of the auto-loading fullscreen and native ads (3 s doubling, four times).
     */
    @NotNull
    public static final RetryPolicy fullscreenRetryPolicy = new RetryPolicy(3000L, 4, 2);
    @NotNull
    public static final Lazy<AdEventObserver> delegateFactoryCase20;
    /**
     * Read by createHostConfigLoader.
     */
    @NotNull
    public static final Lazy<HostApi> hostApi;
    /**
     * Read by createInitResultHolder and getVersionName, so both use the same cached package name.
     */
    @NotNull
    public static final Lazy<String> packageName;
    /**
     * Copied into InitResultHolder by createInitResultHolder.
     */
    @NotNull
    public static final Lazy<String> versionName;
    /**
     * One holder feeds the stats writer's InitInfoDecorator, the waterfall services, purchase
     * reporting and the ad event factory, so all of them report the same init metadata.
     */
    @NotNull
    public static final Lazy<InitResultHolder> initResultHolder;
    /**
     * Declared as TestDeviceStore, yet createAdCacheController casts its value to
     * ShakeDetectionToggle, so the value must implement both. settingsSource hands out this same
     * cached object.
     */
    @NotNull
    public static final Lazy<TestDeviceStore> shakeDetectionToggle;
    /**
     * Cast to SelectedNetworkRepository in createGetSelectedNetwork.
     */
    @NotNull
    public static final Lazy<DataStoreSelectedNetworkRepository> selectedNetworkRepository;
    /**
     * The shared CoroutineContextProvider. createMediationService, createABTestService,
     * createNetworkStatusService, both status mapper builders, createIoScope and
     * createAdEventObserver each make a fresh provider instead of using this one.
     */
    @NotNull
    public static final Lazy<CoroutineContextProvider> dispatcherProvider;
    /**
     * Shared by the status-mapper context, the waterfall services, the expiration tracker, the
     * metrics publisher and every AdCacheRepository from createAdCacheController.
     */
    @NotNull
    public static final Lazy<MetricsHolder> metricsHolder;
    /**
     * The shared SystemClock2. createWaterfallResponseCache, createImpressionEventStore,
     * createPurchaseSegmentation and createPurchaseReporter each make their own clock instead.
     */
    @NotNull
    public static final Lazy<SystemClock2> clockSource;
    @NotNull
    public static final Lazy<TimeProvider> timeProvider;
    /**
     * Resolving it runs createAdSessionStatsWriter's chain, which reaches eventsApi,
     * cacheStorageReader, initResultHolder and statsLoader.
     */
    @NotNull
    public static final Lazy<AdSessionStatsWriter> adSessionStatsWriter;
    @NotNull
    public static final Lazy<FileErrorStore> fileErrorStore;
    @NotNull
    public static final Lazy<InstallInfoStore> staticFactoryCase5;
    /**
     * Read by createMetricsPublisher.
     */
    @NotNull
    public static final Lazy<MetricsFormatter> metricsFormatter;
    /**
     * Read by createErrorLogUploader, which builds its ErrorClassifier over this value.
     */
    @NotNull
    public static final Lazy<KnownAdSdkRegistry> errorLogQueue;
    /**
     * Shared by createErrorReportDispatcher and createDeferredStarter.
     */
    @NotNull
    public static final Lazy<ErrorClassifier> errorLogUploader;
    @NotNull
    public static final Lazy<LoggersFactory> staticFactoryCase10;
    /**
     * Shared by the three error-context builders and by createNativeCrashReporter.
     */
    @NotNull
    public static final Lazy<SessionInfoProvider> sessionInfoProvider;
    /**
     * Passed to each FillerConfigSource built by getAdRepositoryFillerCache.
     */
    @NotNull
    public static final Lazy<kotlinx.coroutines.CoroutineScope> scope;
    /**
     * Read by createAdRequestLoader for every LoadParams it builds.
     */
    @NotNull
    public static final Lazy<InitConfigProvider> initConfigProvider;
    @NotNull
    public static final Lazy<AdapterClassRegistry> adapterClassRegistry;
    @NotNull
    public static final Lazy<ConfigRepository> staticFactoryCase16;
    @NotNull
    public static final Lazy<AdapterInfoProvider> staticFactoryCase17;
    @NotNull
    public static final Lazy<UserSegmentTracker> staticFactoryCase18;
    /**
     * Read for every request by createAdRequestLoader and createAdRequestHandler.
     */
    @NotNull
    public static final Lazy<AdapterStatusMapper> adapterStatusMapper;
    @NotNull
    public static final Lazy<DataStoreHostRepository> dataStoreHostRepository;
    /**
     * Shared by createHostSwitchInterceptor's HostFailureMonitor and the HostRewriteHandler in
     * createSerializationRetrofit.
     */
    @NotNull
    public static final Lazy<HostManager> hostManager;
    @NotNull
    public static final Lazy<CacheStorage> cacheStorage;
    /**
     * Shared by the events sender, host config loader, init config loader, both config
     * repositories and the purchases client.
     */
    @NotNull
    public static final Lazy<CacheStorageReader> cacheStorageReader;
    /**
     * Resolved by registerInterceptors. Its value depends on the host-switching toggle at the time
     * it is first resolved.
     */
    @NotNull
    public static final Lazy<Interceptor> hostSwitchInterceptor;
    /**
     * Used as the converter's Gson by createPrimaryRetrofit and createSecondaryRetrofit.
     * createHostApi, createSecondaryPlainRetrofit and createStaticConfigApi use
     * GsonConverterFactory.create() and its default Gson instead.
     */
    @NotNull
    public static final Lazy<Gson> gson;
    /**
     * createPrimaryRetrofit and createSecondaryRetrofit resolve this before building. Whatever its
     * initializer does therefore runs once, before the first of those Retrofits exists, however
     * many of them are built.
     */
    @NotNull
    public static final Lazy<Unit> interceptorsRegistration;
    /**
     * Read by createInitConfigApi.
     */
    @NotNull
    public static final Lazy<Retrofit> initRetrofit;
    /**
     * One Retrofit backs the events, config, debugging suite init, diagnostics and purchases APIs
     * created in this class.
     */
    @NotNull
    public static final Lazy<Retrofit> apiRetrofit;
    /**
     * Read by createHostPingApi.
     */
    @NotNull
    public static final Lazy<Retrofit> hostPingRetrofit;
    /**
     * Read by createLogsApi.
     */
    @NotNull
    public static final Lazy<Retrofit> logsRetrofit;
    /**
     * Read by createWaterfallApi and createInitConfigLoader.
     */
    @NotNull
    public static final Lazy<InitConfigApi> initConfigApi;
    /**
     * Read by both config repository builders; the CDN-backed one wraps it in CdnBackedConfigApi.
     */
    @NotNull
    public static final Lazy<ConfigApi> configApi;
    /**
     * Read by createAdSessionStatsWriter for its StatsEventSender.
     */
    @NotNull
    public static final Lazy<EventsApi> eventsApi;
    @NotNull
    public static final Lazy<DiagnosticsApi> providerFactoryCase8;
    /**
     * Read only when createHostSwitchInterceptor builds the switching interceptor.
     */
    @NotNull
    public static final Lazy<HostPingApi> hostPingApi;
    public static final Lazy<XifaAdapter> xifaAdapter;
    @NotNull
    public static final Lazy<DebuggingSuiteInitApi> debuggingSuiteInitApi;
    @NotNull
    public static final Lazy<LogsApi> providerFactoryCase11;
    /**
     * Shared by pluginRunner's SettingsPipeline and createCdnConfigLoader.
     */
    @NotNull
    public static final Lazy<CdnApi> staticConfigApi;
    /**
     * Declared as CdnFallbackConfigStore, but createCdnConfigLoader casts its value to
     * StatsRepository.
     */
    @NotNull
    public static final Lazy<CdnFallbackConfigStore> primaryConfigCacheStore;
    @NotNull
    public static final Lazy<StatsRepository> secondaryConfigCacheStore;
    /**
     * Shared by the circuit-breaker path of createWaterfallApi and by
     * createCdnBackedConfigRepository.
     */
    @NotNull
    public static final Lazy<CdnConfigLoader> cdnConfigLoader;
    /**
     * Shared by registerInterceptors, createSerializationRetrofit and createRequestIdentity.
     */
    @NotNull
    public static final Lazy<PackageNameProvider> packageNameProvider;
    /**
     * Shared by the init config loader, both config repositories and the ad space loader pool.
     */
    @NotNull
    public static final Lazy<RequestRetryPolicy> requestRetryPolicy;
    @NotNull
    public static final Lazy<CacheConfig> cacheConfig;
    @NotNull
    public static final Lazy<PreferenceJsonStore> repositoryFactoryCase19;
    @NotNull
    public static final Lazy<ConfigRequestFactory> configRequestFactory;
    /**
     * Resolved by getSdkConfig, which substitutes SdkConfig.DEFAULT when the stored value is null.
     */
    @NotNull
    public static final Lazy<StoredConfigHolder> storedConfigHolder;
    @NotNull
    public static final Lazy<SdkConfig> sdkConfig;
    /**
     * Both loader factories and every standard loader built in createPlacementAdController share
     * this registry.
     */
    @NotNull
    public static final Lazy<LoadRegistry> loadRegistry;
    @NotNull
    public static final Lazy<WaterfallResponseCache> waterfallResponseCache;
    /**
     * createWaterfallService and createAdSpaceWaterfallService resolve either this holder or
     * circuitBreakerWaterfallApiClient, never both. The circuit-breaker toggle decides, as it
     * reads when each service is first built.
     */
    @NotNull
    public static final Lazy<ConfigRepository> standardWaterfallApiClient;
    @NotNull
    public static final Lazy<ConfigRepository> circuitBreakerWaterfallApiClient;
    /**
     * adRepositoryFactory's ExpirationService gets a supplier that reads this holder. Resolution
     * is thus deferred until the service calls the supplier rather than happening when the factory
     * is built.
     */
    @NotNull
    public static final Lazy<ExpirationListener> expirationListener;
    @NotNull
    public static final Lazy<AdRulesProvider> adRulesProvider;
    @NotNull
    public static final Lazy<MemoryTelemetry> memoryTelemetry;
    /**
     * Read by the waterfall services, loader pool and provider, the ad opportunity tracker, the ad
     * event factory's RuleSnapshotProvider and each fullscreen controller.
     */
    @NotNull
    public static final Lazy<RuleRepository> ruleRepository;
    /**
     * Cast to DiscardReporter by fallbackInstanceCache, the discard forwarder, both waterfall
     * services and every AdCacheController.
     */
    @NotNull
    public static final Lazy<DiscardedInstanceRepository> discardReporter;
    /**
     * The instance store AdConfigRegistry hands out for a cache type that has no cache settings: it
     * never serves a cached instance.
     */
    @NotNull
    public static final Lazy<CachedInstanceStore> fallbackInstanceCache =
            kotlin.LazyKt.lazy(() -> new InstanceCacheService((DiscardReporter) ServiceLocator.discardReporter.getValue()));
    @NotNull
    public static final Lazy<DiscardEventForwarder> instanceFactoryCase5;
    /**
     * Shared by both waterfall services.
     */
    @NotNull
    public static final Lazy<TestModeWaterfallRepository> testModeWaterfallRepository;
    @NotNull
    public static final Lazy<AdSpaceWaterfallService> adSpaceWaterfallService;
    /**
     * Read by createStandardAdLoaderFactory.
     */
    @NotNull
    public static final Lazy<WaterfallService> waterfallService;
    @NotNull
    public static final Lazy<StandardAdLoaderFactory> standardAdLoaderFactory;
    @NotNull
    public static final Lazy<AdSpaceLoaderFactory> adSpaceLoaderFactory;
    /**
     * Cast to ConsentProvider in the headers interceptors, the waterfall services, purchase and ad
     * events, and consent reading. Its builder uses the consentStore sink.
     */
    @NotNull
    public static final Lazy<ConsentGatherer> consentProvider;
    /**
     * Cast to RequestParamsProvider by both waterfall services.
     */
    @NotNull
    public static final Lazy<RequestIdentity> requestParamsProvider;
    @NotNull
    public static final Lazy<AdSpaceLoaderPool> adSpaceLoaderPool;
    @NotNull
    public static final Lazy<AdSpaceRegistry> adSpaceRegistry;
    @NotNull
    public static final Lazy<AdSpaceLoaderProvider> adSpaceLoaderProvider;
    @NotNull
    public static final Lazy<AdLoaderFactory> adLoaderFactory;
    /**
     * A single database supplies the impression, session and purchase DAOs to their three
     * repositories.
     */
    @NotNull
    public static final Lazy<SessionStatsDatabase> sessionStatsDatabase;
    @NotNull
    public static final Lazy<SessionStatsRepository> sessionRecordRepository;
    @NotNull
    public static final Lazy<SessionStatsSettings> sessionStatsSettings;
    @NotNull
    public static final Lazy<StatsLoader> statsLoader;
    @NotNull
    public static final Lazy<SessionStatsTracker> sessionStatsTracker;
    @NotNull
    public static final Lazy<AdImpressionRecorder> adImpressionRecorder;
    @NotNull
    public static final Lazy<SessionProvider> sessionProvider;
    /**
     * isInitialized casts its value to XMediatorInitializer, and sdkStatus hands out the same
     * cached object.
     */
    @NotNull
    public static final Lazy<MediationInitializer> xMediatorInitializer;
    /**
     * The init's own services, as MediationInitializer reads them: the test-device store as the
     * settings source, the settings fetch, the settings' placements, the plugin host, the
     * segmentation session, the init state, the init metadata, the event factory for clicks and
     * the capping rules that take the rules snapshot.
     */
    @NotNull
    public static final Lazy<TestDeviceStore> settingsSource = kotlin.LazyKt.lazy(() -> ServiceLocator.shakeDetectionToggle.getValue());
    /**
     * Wraps the resolved staticConfigApi in a SettingsPipeline; the CDN API is built only when
     * this holder is first resolved.
     */
    @NotNull
    public static final Lazy<SettingsPipeline> pluginRunner = kotlin.LazyKt.lazy(() -> new SettingsPipeline(ServiceLocator.staticConfigApi.getValue()));
    /** The repository the ad controllers load through, on the networks the init starts. */
    @NotNull
    public static final Lazy<WaterfallAdRepository> adRepository = kotlin.LazyKt.lazy(() -> new WaterfallAdRepository(
            getApplication(), ServiceLocator.waterfallApi,
            ServiceLocator.dispatcherProvider.getValue(), ServiceLocator.metricsHolder.getValue(),
            ServiceLocator.consentStore.getValue(), ServiceLocator.userPropertiesManager));
    /** Each cache type's ad repository and cache, as the init's ad-repository config builds them. */
    @NotNull
    public static final Lazy<AdRepositoryFactory> adRepositoryFactory = kotlin.LazyKt.lazy(() -> new AdRepositoryFactory(
            ServiceLocator.dispatcherProvider.getValue(), ServiceLocator.networkProbe.getValue(),
            new ExpirationService(() -> ServiceLocator.expirationListener.getValue())));
    /** The device's banner size bucket the ad-repository initializer splits banner caches by. */
    @NotNull
    public static final Lazy<BannerSizeProvider> deviceIdentifier = kotlin.LazyKt.lazy(ServiceLocator::getBannerSizeProvider);
    /** Told of the ad repository's configured types, caches, adds and removals. */
    @NotNull
    public static final Lazy<AdRepositoryStateListener> networkProbe = kotlin.LazyKt.lazy(AdRepositoryStateListener.Companion::getLogging);
    /** The remote config the init answer's extra settings give (the circuit breaker's among them), kept on the device. */
    @NotNull
    public static final Lazy<RemoteConfigRepository> remoteConfigRepository = kotlin.LazyKt.lazy(() -> new RemoteConfigRepository(
            DataStores.createXMediatorStore(getApplication())));
    /** The waterfall API the ad repository loads through; built at the first load, once settings and init are in. */
    @NotNull
    public static final Lazy<ConfigApi2> waterfallApi = kotlin.LazyKt.lazy(ServiceLocator::createWaterfallApi);
    /**
     * Built with the no-argument constructor on first resolution.
     */
    @NotNull
    public static final Lazy<PlacementsHandler> placementsHandler = kotlin.LazyKt.lazy(PlacementsHandler::new);
    /**
     * Runs plugin initializers with the MMP attribution handler on the IO dispatcher.
     */
    @NotNull
    public static final Lazy<PluginInitializerHost> pluginInitializerHost = kotlin.LazyKt.lazy(() -> new PluginInitializerHost(
            MmpAttributionHandler.INSTANCE, kotlinx.coroutines.Dispatchers.getIO()));
    @NotNull
    public static final Lazy<NetworkInitializer> networkInitializer = kotlin.LazyKt.lazy(NetworkInitializer::new);
    /**
     * Reads through to xMediatorInitializer, so the two holders always hand out one object, and
     * resolving either builds it at most once.
     */
    @NotNull
    public static final Lazy<MediationInitializer> sdkStatus = kotlin.LazyKt.lazy(() -> ServiceLocator.xMediatorInitializer.getValue());
    /**
     * An alias of initResultHolder that hands out the same cached object.
     */
    @NotNull
    public static final Lazy<InitResultHolder> initMetadataProvider = kotlin.LazyKt.lazy(() -> ServiceLocator.initResultHolder.getValue());
    /**
     * An alias of adEventFactory that hands out the same cached object.
     */
    @NotNull
    public static final Lazy<AdEventFactory> clickProvider = kotlin.LazyKt.lazy(() -> ServiceLocator.adEventFactory.getValue());
    /**
     * An alias of cappingRuleRepository that hands out the same cached object.
     */
    @NotNull
    public static final Lazy<CappingRuleRepository> suspendingHandler = kotlin.LazyKt.lazy(() -> ServiceLocator.cappingRuleRepository.getValue());
    /**
     * Cast to X3MNetworkRepository by the testing tools service, network status service and
     * debugging suite repository.
     */
    @NotNull
    public static final Lazy<X3MInMemoryNetworkRepository> x3mNetworkRepository;
    @NotNull
    public static final Lazy<InMemoryNetworkRepository> networkRepository;
    @NotNull
    public static final Lazy<HybridABTestRepository> abTestRepository;
    /**
     * Built eagerly; every MediationService from createMediationService shares this one
     * repository.
     */
    @NotNull
    public static final InMemoryMediationRepository mediationRepository;
    @NotNull
    public static final Lazy<ConsentEventLogger> delegateFactoryCase2;
    @NotNull
    public static final Lazy<AppSettingsStore> delegateFactoryCase3;
    @NotNull
    public static final Lazy<PackageManagerServiceDefault> packageManagerService;
    @NotNull
    public static final Lazy<InMemoryPlacementRepository> placementRepository;
    /**
     * Cast to DebuggingSuiteRepository by the shake detector, GetSelectedNetwork, isLoomitScope
     * and every SaveViewerEvent.
     */
    @NotNull
    public static final Lazy<DebuggingSuiteRepositoryDefault> debuggingSuiteRepository;
    @NotNull
    public static final Lazy<InMemoryEventViewerRepository> eventViewerRepository;
    @NotNull
    public static final Lazy<HealthCheckGateResolver> healthCheckGateResolver;
    /**
     * The gate resolver, health check service and collector all read this holder and cast its
     * value to HealthCheckRepository, so they share one repository.
     */
    @NotNull
    public static final Lazy<InMemoryHealthCheckRepository> healthCheckRepository;
    @NotNull
    public static final Lazy<DefaultHealthCheckService> repositoryFactoryCase21;
    @NotNull
    public static final Lazy<DefaultHealthCheckReportService> healthCheckReportService;
    @NotNull
    public static final Lazy<DefaultHealthCheckBadgeNotifier> healthCheckBadgeNotifier;
    @NotNull
    public static final Lazy<AppLifecycleMonitor> instanceFactoryCase24;
    @NotNull
    public static final Lazy<AppExitReporter> delegateFactoryCase9;
    @NotNull
    public static final Lazy<DeferredStarter> delegateFactoryCase10;
    @NotNull
    public static final Lazy<ReflectionAdapterStatusMapperService> adapterStatusMapperService;
    @NotNull
    public static final Lazy<NetworkStatusService> networkStatusService;
    @NotNull
    public static final Lazy<MediationService> mediationService;
    @NotNull
    public static final Lazy<ABTestService> abTestService;
    @NotNull
    public static final Lazy<UserSegmentStore> userSegmentStore;
    @NotNull
    public static final Lazy<AppIdentity> appIdentity;
    @NotNull
    public static final Lazy<MetricsPublisher> delegateFactoryCase18;
    @NotNull
    public static final Lazy<LoadedAdRegistry> loadedAdRegistry;
    @NotNull
    public static final Lazy<PlacementLogger> placementLogger;
    @NotNull
    public static final Lazy<CappingAdSpaceFilter> cappingAdSpaceFilter;
    /**
     * Read by the capping service, rule repository, context and ad space filter. getCappingState
     * returns a singleton, so a holder built from it would add no second state.
     */
    @NotNull
    public static final Lazy<CappingState> cappingState;
    @NotNull
    public static final Lazy<CappingEvaluator> cappingEvaluator;
    @NotNull
    public static final Lazy<CappingContext> cappingContext;
    @NotNull
    public static final Lazy<CappingRuleRepository> cappingRuleRepository;
    @NotNull
    public static final Lazy<CappingRuleSet> cappingRuleSet;
    /**
     * createCappingRuleSet passes first, second, third and fourth in that order, whatever order
     * the four rules are declared or initialized in here.
     */
    @NotNull
    public static final Lazy<CappingRule> secondCappingRule;
    @NotNull
    public static final Lazy<CappingRule> firstCappingRule;
    @NotNull
    public static final Lazy<CappingRule> thirdCappingRule;
    @NotNull
    public static final Lazy<CappingRule> fourthCappingRule;
    /**
     * One factory is shared by the expiration tracker, ad opportunity tracker, app event tracker,
     * clickProvider and every AdCacheController.
     */
    @NotNull
    public static final Lazy<AdEventFactory> adEventFactory;
    @NotNull
    public static final Lazy<CacheNetworkStatusMapperService> networkStatusMapperService;
    @NotNull
    public static final Lazy<ConsentHolder> classFactoryCase7;
    @NotNull
    public static final Lazy<AppEventHandler> appEventHandler;
    @NotNull
    public static final Lazy<PurchaseStatsRepository> purchaseRecordRepository;
    @NotNull
    public static final Lazy<PurchaseSegmentation> purchaseSegmentation;
    @NotNull
    public static final Lazy<PurchasesClient> purchasesClient;
    @NotNull
    public static final Lazy<PurchaseReporter> purchaseReporter;
    @NotNull
    public static final Lazy<AdOpportunityEventTracker> adOpportunityTracker;
    @NotNull
    public static final Lazy<ImpressionRepository> impressionRecordRepository;
    @NotNull
    public static final Lazy<ImpressionEventStore> impressionEventStore;
    @NotNull
    public static final Lazy<ImpressionEventReader> classFactoryCase18;
    @NotNull
    public static final Lazy<CappingRulesUpdater> cappingRulesUpdater;
    @NotNull
    public static final Lazy<SessionStatsReader> classFactoryCase20;
    @NotNull
    public static final Lazy<UserPropertiesPublisher> userPropertiesPublisher;
    @NotNull
    public static final Lazy<PurchaseSegmentationReader> classFactoryCase22;

    static {
        // lazy() stores each initializer without running it. The initializer runs on the holder's
        // first getValue under the holder's lock, and an exception leaves the holder empty so the
        // next getValue retries. The order of these lines therefore matters only for the values
        // built eagerly here.
        ClassFactory cookieManagerInitializer = new ClassFactory(6);
        cookieManagerLazy = kotlin.LazyKt.lazy(cookieManagerInitializer);
        StaticFactory baseHttpClientInitializer = new StaticFactory(0);
        baseHttpClient = kotlin.LazyKt.lazy(baseHttpClientInitializer);
        StaticFactory primaryHttpClientInitializer = new StaticFactory(12);
        primaryHttpClient = kotlin.LazyKt.lazy(primaryHttpClientInitializer);
        StaticFactory secondaryHttpClientInitializer = new StaticFactory(24);
        secondaryHttpClient = kotlin.LazyKt.lazy(secondaryHttpClientInitializer);
        ProviderFactory staticConfigHttpClientInitializer = new ProviderFactory(6);
        staticConfigHttpClient = kotlin.LazyKt.lazy(staticConfigHttpClientInitializer);
        // Built eagerly during class initialization, unlike the holders around it.
        adapterVersionsProvider = new AdapterVersionsProvider();
        RepositoryFactory repositoryCase16Initializer = new RepositoryFactory(16);
        repositoryFactoryCase16 = kotlin.LazyKt.lazy(repositoryCase16Initializer);
        RepositoryFactory repositoryCase28Initializer = new RepositoryFactory(28);
        repositoryFactoryCase28 = kotlin.LazyKt.lazy(repositoryCase28Initializer);
        adConfigRegistry = new AdConfigRegistry(new AdConfigStore());
        mediationAdapterUtils = new MediationAdapterUtils();
        // Must follow the mediationAdapterUtils assignment; reading that blank final before it is
        // assigned would not compile.
        userPropertiesManager = new UserPropertiesManager(mediationAdapterUtils);
        InstanceFactory consentStoreInitializer = new InstanceFactory(10);
        consentStore = kotlin.LazyKt.lazy(consentStoreInitializer);
        InstanceFactory applicationInfoInitializer = new InstanceFactory(22);
        applicationInfo = kotlin.LazyKt.lazy(applicationInfoInitializer);
        DelegateFactory pluginConfigInitializer = new DelegateFactory(4);
        pluginConfig = kotlin.LazyKt.lazy(pluginConfigInitializer);
        DelegateFactory delegateCase5Initializer = new DelegateFactory(5);
        delegateFactoryCase5 = kotlin.LazyKt.lazy(delegateCase5Initializer);
        // The default monitor until other code reassigns the field; see createInitConfigLoader for
        // when that reassignment takes effect.
        connectivityMonitor = new NoOpConnectivityMonitor();
        DelegateFactory delegateCase20Initializer = new DelegateFactory(20);
        delegateFactoryCase20 = kotlin.LazyKt.lazy(delegateCase20Initializer);
        ClassFactory hostApiInitializer = new ClassFactory(2);
        hostApi = kotlin.LazyKt.lazy(hostApiInitializer);
        ClassFactory packageNameInitializer = new ClassFactory(14);
        packageName = kotlin.LazyKt.lazy(packageNameInitializer);
        ClassFactory versionNameInitializer = new ClassFactory(23);
        versionName = kotlin.LazyKt.lazy(versionNameInitializer);
        ClassFactory initResultHolderInitializer = new ClassFactory(24);
        initResultHolder = kotlin.LazyKt.lazy(initResultHolderInitializer);
        ClassFactory shakeDetectionToggleInitializer = new ClassFactory(25);
        shakeDetectionToggle = kotlin.LazyKt.lazy(shakeDetectionToggleInitializer);
        ClassFactory selectedNetworkRepositoryInitializer = new ClassFactory(26);
        selectedNetworkRepository = kotlin.LazyKt.lazy(selectedNetworkRepositoryInitializer);
        ClassFactory dispatcherProviderInitializer = new ClassFactory(27);
        dispatcherProvider = kotlin.LazyKt.lazy(dispatcherProviderInitializer);
        ClassFactory metricsHolderInitializer = new ClassFactory(29);
        metricsHolder = kotlin.LazyKt.lazy(metricsHolderInitializer);
        StaticFactory clockSourceInitializer = new StaticFactory(1);
        clockSource = kotlin.LazyKt.lazy(clockSourceInitializer);
        StaticFactory timeProviderInitializer = new StaticFactory(2);
        timeProvider = kotlin.LazyKt.lazy(timeProviderInitializer);
        StaticFactory adSessionStatsWriterInitializer = new StaticFactory(3);
        adSessionStatsWriter = kotlin.LazyKt.lazy(adSessionStatsWriterInitializer);
        StaticFactory fileErrorStoreInitializer = new StaticFactory(4);
        fileErrorStore = kotlin.LazyKt.lazy(fileErrorStoreInitializer);
        StaticFactory staticCase5Initializer = new StaticFactory(5);
        staticFactoryCase5 = kotlin.LazyKt.lazy(staticCase5Initializer);
        StaticFactory metricsFormatterInitializer = new StaticFactory(6);
        metricsFormatter = kotlin.LazyKt.lazy(metricsFormatterInitializer);
        StaticFactory errorLogQueueInitializer = new StaticFactory(7);
        errorLogQueue = kotlin.LazyKt.lazy(errorLogQueueInitializer);
        StaticFactory errorLogUploaderInitializer = new StaticFactory(8);
        errorLogUploader = kotlin.LazyKt.lazy(errorLogUploaderInitializer);
        StaticFactory staticCase10Initializer = new StaticFactory(10);
        staticFactoryCase10 = kotlin.LazyKt.lazy(staticCase10Initializer);
        StaticFactory sessionInfoProviderInitializer = new StaticFactory(11);
        sessionInfoProvider = kotlin.LazyKt.lazy(sessionInfoProviderInitializer);
        StaticFactory staticCase13Initializer = new StaticFactory(13);
        scope = kotlin.LazyKt.lazy(staticCase13Initializer);
        StaticFactory initConfigProviderInitializer = new StaticFactory(14);
        initConfigProvider = kotlin.LazyKt.lazy(initConfigProviderInitializer);
        StaticFactory adapterClassRegistryInitializer = new StaticFactory(15);
        adapterClassRegistry = kotlin.LazyKt.lazy(adapterClassRegistryInitializer);
        StaticFactory staticCase16Initializer = new StaticFactory(16);
        staticFactoryCase16 = kotlin.LazyKt.lazy(staticCase16Initializer);
        StaticFactory staticCase17Initializer = new StaticFactory(17);
        staticFactoryCase17 = kotlin.LazyKt.lazy(staticCase17Initializer);
        StaticFactory staticCase18Initializer = new StaticFactory(18);
        staticFactoryCase18 = kotlin.LazyKt.lazy(staticCase18Initializer);
        StaticFactory adapterStatusMapperInitializer = new StaticFactory(19);
        adapterStatusMapper = kotlin.LazyKt.lazy(adapterStatusMapperInitializer);
        StaticFactory dataStoreHostRepositoryInitializer = new StaticFactory(21);
        dataStoreHostRepository = kotlin.LazyKt.lazy(dataStoreHostRepositoryInitializer);
        StaticFactory hostManagerInitializer = new StaticFactory(22);
        hostManager = kotlin.LazyKt.lazy(hostManagerInitializer);
        StaticFactory cacheStorageInitializer = new StaticFactory(23);
        cacheStorage = kotlin.LazyKt.lazy(cacheStorageInitializer);
        StaticFactory cacheStorageReaderInitializer = new StaticFactory(25);
        cacheStorageReader = kotlin.LazyKt.lazy(cacheStorageReaderInitializer);
        StaticFactory hostSwitchInterceptorInitializer = new StaticFactory(26);
        hostSwitchInterceptor = kotlin.LazyKt.lazy(hostSwitchInterceptorInitializer);
        StaticFactory gsonInitializer = new StaticFactory(27);
        gson = kotlin.LazyKt.lazy(gsonInitializer);
        StaticFactory interceptorsRegistrationInitializer = new StaticFactory(28);
        interceptorsRegistration = kotlin.LazyKt.lazy(interceptorsRegistrationInitializer);
        // The init DTOs (InitRequest, NetworkInitBatch, SettingsDto) are Gson-mapped, so the init API
        // goes through the Gson Retrofit of the API host; no DTO is kotlinx-serializable.
        ProviderFactory initRetrofitInitializer = new ProviderFactory(0);
        // initRetrofit and apiRetrofit get initializers with the same case, but each holder
        // invokes its own initializer and caches its own result.
        initRetrofit = kotlin.LazyKt.lazy(initRetrofitInitializer);
        ProviderFactory apiRetrofitInitializer = new ProviderFactory(0);
        apiRetrofit = kotlin.LazyKt.lazy(apiRetrofitInitializer);
        ProviderFactory hostPingRetrofitInitializer = new ProviderFactory(2);
        hostPingRetrofit = kotlin.LazyKt.lazy(hostPingRetrofitInitializer);
        ProviderFactory logsRetrofitInitializer = new ProviderFactory(3);
        logsRetrofit = kotlin.LazyKt.lazy(logsRetrofitInitializer);
        ProviderFactory initConfigApiInitializer = new ProviderFactory(4);
        initConfigApi = kotlin.LazyKt.lazy(initConfigApiInitializer);
        ProviderFactory configApiInitializer = new ProviderFactory(5);
        configApi = kotlin.LazyKt.lazy(configApiInitializer);
        ProviderFactory eventsApiInitializer = new ProviderFactory(7);
        eventsApi = kotlin.LazyKt.lazy(eventsApiInitializer);
        ProviderFactory providerCase8Initializer = new ProviderFactory(8);
        providerFactoryCase8 = kotlin.LazyKt.lazy(providerCase8Initializer);
        ProviderFactory hostPingApiInitializer = new ProviderFactory(9);
        hostPingApi = kotlin.LazyKt.lazy(hostPingApiInitializer);
        ProviderFactory xifaAdapterInitializer = new ProviderFactory(12);
        xifaAdapter = kotlin.LazyKt.lazy(xifaAdapterInitializer);
        ProviderFactory debuggingSuiteInitApiInitializer = new ProviderFactory(10);
        debuggingSuiteInitApi = kotlin.LazyKt.lazy(debuggingSuiteInitApiInitializer);
        ProviderFactory providerCase11Initializer = new ProviderFactory(11);
        providerFactoryCase11 = kotlin.LazyKt.lazy(providerCase11Initializer);
        RepositoryFactory staticConfigApiInitializer = new RepositoryFactory(11);
        staticConfigApi = kotlin.LazyKt.lazy(staticConfigApiInitializer);
        RepositoryFactory primaryConfigCacheStoreInitializer = new RepositoryFactory(12);
        primaryConfigCacheStore = kotlin.LazyKt.lazy(primaryConfigCacheStoreInitializer);
        RepositoryFactory secondaryConfigCacheStoreInitializer = new RepositoryFactory(13);
        secondaryConfigCacheStore = kotlin.LazyKt.lazy(secondaryConfigCacheStoreInitializer);
        RepositoryFactory cdnConfigLoaderInitializer = new RepositoryFactory(14);
        cdnConfigLoader = kotlin.LazyKt.lazy(cdnConfigLoaderInitializer);
        RepositoryFactory packageNameProviderInitializer = new RepositoryFactory(15);
        packageNameProvider = kotlin.LazyKt.lazy(packageNameProviderInitializer);
        RepositoryFactory requestRetryPolicyInitializer = new RepositoryFactory(17);
        requestRetryPolicy = kotlin.LazyKt.lazy(requestRetryPolicyInitializer);
        RepositoryFactory cacheConfigInitializer = new RepositoryFactory(18);
        cacheConfig = kotlin.LazyKt.lazy(cacheConfigInitializer);
        RepositoryFactory repositoryCase19Initializer = new RepositoryFactory(19);
        repositoryFactoryCase19 = kotlin.LazyKt.lazy(repositoryCase19Initializer);
        RepositoryFactory configRequestFactoryInitializer = new RepositoryFactory(20);
        configRequestFactory = kotlin.LazyKt.lazy(configRequestFactoryInitializer);
        RepositoryFactory storedConfigHolderInitializer = new RepositoryFactory(22);
        storedConfigHolder = kotlin.LazyKt.lazy(storedConfigHolderInitializer);
        RepositoryFactory sdkConfigInitializer = new RepositoryFactory(23);
        sdkConfig = kotlin.LazyKt.lazy(sdkConfigInitializer);
        RepositoryFactory loadRegistryInitializer = new RepositoryFactory(24);
        loadRegistry = kotlin.LazyKt.lazy(loadRegistryInitializer);
        RepositoryFactory waterfallResponseCacheInitializer = new RepositoryFactory(25);
        waterfallResponseCache = kotlin.LazyKt.lazy(waterfallResponseCacheInitializer);
        RepositoryFactory standardWaterfallApiClientInitializer = new RepositoryFactory(26);
        standardWaterfallApiClient = kotlin.LazyKt.lazy(standardWaterfallApiClientInitializer);
        RepositoryFactory circuitBreakerWaterfallApiClientInitializer = new RepositoryFactory(27);
        circuitBreakerWaterfallApiClient = kotlin.LazyKt.lazy(circuitBreakerWaterfallApiClientInitializer);
        RepositoryFactory expirationListenerInitializer = new RepositoryFactory(29);
        expirationListener = kotlin.LazyKt.lazy(expirationListenerInitializer);
        InstanceFactory adRulesProviderInitializer = new InstanceFactory(0);
        adRulesProvider = kotlin.LazyKt.lazy(adRulesProviderInitializer);
        InstanceFactory memoryTelemetryInitializer = new InstanceFactory(1);
        memoryTelemetry = kotlin.LazyKt.lazy(memoryTelemetryInitializer);
        InstanceFactory ruleRepositoryInitializer = new InstanceFactory(3);
        ruleRepository = kotlin.LazyKt.lazy(ruleRepositoryInitializer);
        InstanceFactory discardReporterInitializer = new InstanceFactory(4);
        discardReporter = kotlin.LazyKt.lazy(discardReporterInitializer);
        InstanceFactory instanceCase5Initializer = new InstanceFactory(5);
        instanceFactoryCase5 = kotlin.LazyKt.lazy(instanceCase5Initializer);
        InstanceFactory testModeWaterfallRepositoryInitializer = new InstanceFactory(6);
        testModeWaterfallRepository = kotlin.LazyKt.lazy(testModeWaterfallRepositoryInitializer);
        InstanceFactory adSpaceWaterfallServiceInitializer = new InstanceFactory(7);
        adSpaceWaterfallService = kotlin.LazyKt.lazy(adSpaceWaterfallServiceInitializer);
        InstanceFactory waterfallServiceInitializer = new InstanceFactory(8);
        waterfallService = kotlin.LazyKt.lazy(waterfallServiceInitializer);
        InstanceFactory standardAdLoaderFactoryInitializer = new InstanceFactory(9);
        standardAdLoaderFactory = kotlin.LazyKt.lazy(standardAdLoaderFactoryInitializer);
        InstanceFactory adSpaceLoaderFactoryInitializer = new InstanceFactory(11);
        adSpaceLoaderFactory = kotlin.LazyKt.lazy(adSpaceLoaderFactoryInitializer);
        InstanceFactory consentProviderInitializer = new InstanceFactory(12);
        consentProvider = kotlin.LazyKt.lazy(consentProviderInitializer);
        InstanceFactory requestParamsProviderInitializer = new InstanceFactory(14);
        requestParamsProvider = kotlin.LazyKt.lazy(requestParamsProviderInitializer);
        InstanceFactory adSpaceLoaderPoolInitializer = new InstanceFactory(15);
        adSpaceLoaderPool = kotlin.LazyKt.lazy(adSpaceLoaderPoolInitializer);
        InstanceFactory adSpaceRegistryInitializer = new InstanceFactory(16);
        adSpaceRegistry = kotlin.LazyKt.lazy(adSpaceRegistryInitializer);
        InstanceFactory adSpaceLoaderProviderInitializer = new InstanceFactory(17);
        adSpaceLoaderProvider = kotlin.LazyKt.lazy(adSpaceLoaderProviderInitializer);
        InstanceFactory adLoaderFactoryInitializer = new InstanceFactory(18);
        adLoaderFactory = kotlin.LazyKt.lazy(adLoaderFactoryInitializer);
        InstanceFactory sessionStatsDatabaseInitializer = new InstanceFactory(19);
        sessionStatsDatabase = kotlin.LazyKt.lazy(sessionStatsDatabaseInitializer);
        InstanceFactory sessionRecordRepositoryInitializer = new InstanceFactory(20);
        sessionRecordRepository = kotlin.LazyKt.lazy(sessionRecordRepositoryInitializer);
        InstanceFactory sessionStatsSettingsInitializer = new InstanceFactory(21);
        sessionStatsSettings = kotlin.LazyKt.lazy(sessionStatsSettingsInitializer);
        InstanceFactory statsLoaderInitializer = new InstanceFactory(23);
        statsLoader = kotlin.LazyKt.lazy(statsLoaderInitializer);
        InstanceFactory sessionStatsTrackerInitializer = new InstanceFactory(25);
        sessionStatsTracker = kotlin.LazyKt.lazy(sessionStatsTrackerInitializer);
        InstanceFactory adImpressionRecorderInitializer = new InstanceFactory(26);
        adImpressionRecorder = kotlin.LazyKt.lazy(adImpressionRecorderInitializer);
        InstanceFactory sessionProviderInitializer = new InstanceFactory(27);
        sessionProvider = kotlin.LazyKt.lazy(sessionProviderInitializer);
        InstanceFactory xMediatorInitializerInitializer = new InstanceFactory(28);
        xMediatorInitializer = kotlin.LazyKt.lazy(xMediatorInitializerInitializer);
        InstanceFactory x3mNetworkRepositoryInitializer = new InstanceFactory(29);
        x3mNetworkRepository = kotlin.LazyKt.lazy(x3mNetworkRepositoryInitializer);
        DelegateFactory networkRepositoryInitializer = new DelegateFactory(0);
        networkRepository = kotlin.LazyKt.lazy(networkRepositoryInitializer);
        DelegateFactory abTestRepositoryInitializer = new DelegateFactory(1);
        abTestRepository = kotlin.LazyKt.lazy(abTestRepositoryInitializer);
        // The second eagerly built repository; it exists before any holder is resolved.
        mediationRepository = new InMemoryMediationRepository();
        DelegateFactory delegateCase2Initializer = new DelegateFactory(2);
        delegateFactoryCase2 = kotlin.LazyKt.lazy(delegateCase2Initializer);
        DelegateFactory delegateCase3Initializer = new DelegateFactory(3);
        delegateFactoryCase3 = kotlin.LazyKt.lazy(delegateCase3Initializer);
        ClassFactory packageManagerServiceInitializer = new ClassFactory(17);
        packageManagerService = kotlin.LazyKt.lazy(packageManagerServiceInitializer);
        ClassFactory placementRepositoryInitializer = new ClassFactory(28);
        placementRepository = kotlin.LazyKt.lazy(placementRepositoryInitializer);
        StaticFactory debuggingSuiteRepositoryInitializer = new StaticFactory(9);
        debuggingSuiteRepository = kotlin.LazyKt.lazy(debuggingSuiteRepositoryInitializer);
        StaticFactory eventViewerRepositoryInitializer = new StaticFactory(20);
        eventViewerRepository = kotlin.LazyKt.lazy(eventViewerRepositoryInitializer);
        ProviderFactory healthCheckGateResolverInitializer = new ProviderFactory(1);
        healthCheckGateResolver = kotlin.LazyKt.lazy(healthCheckGateResolverInitializer);
        ProviderFactory healthCheckRepositoryInitializer = new ProviderFactory(13);
        healthCheckRepository = kotlin.LazyKt.lazy(healthCheckRepositoryInitializer);
        RepositoryFactory repositoryCase21Initializer = new RepositoryFactory(21);
        repositoryFactoryCase21 = kotlin.LazyKt.lazy(repositoryCase21Initializer);
        InstanceFactory healthCheckReportServiceInitializer = new InstanceFactory(2);
        healthCheckReportService = kotlin.LazyKt.lazy(healthCheckReportServiceInitializer);
        InstanceFactory healthCheckBadgeNotifierInitializer = new InstanceFactory(13);
        healthCheckBadgeNotifier = kotlin.LazyKt.lazy(healthCheckBadgeNotifierInitializer);
        InstanceFactory instanceCase24Initializer = new InstanceFactory(24);
        instanceFactoryCase24 = kotlin.LazyKt.lazy(instanceCase24Initializer);
        DelegateFactory delegateCase9Initializer = new DelegateFactory(9);
        delegateFactoryCase9 = kotlin.LazyKt.lazy(delegateCase9Initializer);
        DelegateFactory delegateCase10Initializer = new DelegateFactory(10);
        delegateFactoryCase10 = kotlin.LazyKt.lazy(delegateCase10Initializer);
        DelegateFactory adapterStatusMapperServiceInitializer = new DelegateFactory(11);
        adapterStatusMapperService = kotlin.LazyKt.lazy(adapterStatusMapperServiceInitializer);
        DelegateFactory networkStatusServiceInitializer = new DelegateFactory(12);
        networkStatusService = kotlin.LazyKt.lazy(networkStatusServiceInitializer);
        DelegateFactory mediationServiceInitializer = new DelegateFactory(13);
        mediationService = kotlin.LazyKt.lazy(mediationServiceInitializer);
        DelegateFactory abTestServiceInitializer = new DelegateFactory(15);
        abTestService = kotlin.LazyKt.lazy(abTestServiceInitializer);
        DelegateFactory userSegmentStoreInitializer = new DelegateFactory(16);
        userSegmentStore = kotlin.LazyKt.lazy(userSegmentStoreInitializer);
        DelegateFactory appIdentityInitializer = new DelegateFactory(17);
        appIdentity = kotlin.LazyKt.lazy(appIdentityInitializer);
        DelegateFactory delegateCase18Initializer = new DelegateFactory(18);
        delegateFactoryCase18 = kotlin.LazyKt.lazy(delegateCase18Initializer);
        DelegateFactory loadedAdRegistryInitializer = new DelegateFactory(19);
        loadedAdRegistry = kotlin.LazyKt.lazy(loadedAdRegistryInitializer);
        DelegateFactory placementLoggerInitializer = new DelegateFactory(21);
        placementLogger = kotlin.LazyKt.lazy(placementLoggerInitializer);
        DelegateFactory cappingAdSpaceFilterInitializer = new DelegateFactory(22);
        cappingAdSpaceFilter = kotlin.LazyKt.lazy(cappingAdSpaceFilterInitializer);
        DelegateFactory cappingStateInitializer = new DelegateFactory(23);
        cappingState = kotlin.LazyKt.lazy(cappingStateInitializer);
        DelegateFactory cappingEvaluatorInitializer = new DelegateFactory(24);
        cappingEvaluator = kotlin.LazyKt.lazy(cappingEvaluatorInitializer);
        DelegateFactory cappingContextInitializer = new DelegateFactory(26);
        cappingContext = kotlin.LazyKt.lazy(cappingContextInitializer);
        DelegateFactory cappingRuleRepositoryInitializer = new DelegateFactory(27);
        cappingRuleRepository = kotlin.LazyKt.lazy(cappingRuleRepositoryInitializer);
        DelegateFactory cappingRuleSetInitializer = new DelegateFactory(28);
        cappingRuleSet = kotlin.LazyKt.lazy(cappingRuleSetInitializer);
        DelegateFactory secondCappingRuleInitializer = new DelegateFactory(29);
        secondCappingRule = kotlin.LazyKt.lazy(secondCappingRuleInitializer);
        ClassFactory firstCappingRuleInitializer = new ClassFactory(0);
        firstCappingRule = kotlin.LazyKt.lazy(firstCappingRuleInitializer);
        ClassFactory thirdCappingRuleInitializer = new ClassFactory(1);
        thirdCappingRule = kotlin.LazyKt.lazy(thirdCappingRuleInitializer);
        ClassFactory fourthCappingRuleInitializer = new ClassFactory(3);
        fourthCappingRule = kotlin.LazyKt.lazy(fourthCappingRuleInitializer);
        ClassFactory adEventFactoryInitializer = new ClassFactory(4);
        adEventFactory = kotlin.LazyKt.lazy(adEventFactoryInitializer);
        ClassFactory networkStatusMapperServiceInitializer = new ClassFactory(5);
        networkStatusMapperService = kotlin.LazyKt.lazy(networkStatusMapperServiceInitializer);
        ClassFactory classCase7Initializer = new ClassFactory(7);
        classFactoryCase7 = kotlin.LazyKt.lazy(classCase7Initializer);
        ClassFactory appEventHandlerInitializer = new ClassFactory(8);
        appEventHandler = kotlin.LazyKt.lazy(appEventHandlerInitializer);
        ClassFactory purchaseRecordRepositoryInitializer = new ClassFactory(9);
        purchaseRecordRepository = kotlin.LazyKt.lazy(purchaseRecordRepositoryInitializer);
        ClassFactory purchaseSegmentationInitializer = new ClassFactory(10);
        purchaseSegmentation = kotlin.LazyKt.lazy(purchaseSegmentationInitializer);
        ClassFactory purchasesClientInitializer = new ClassFactory(11);
        purchasesClient = kotlin.LazyKt.lazy(purchasesClientInitializer);
        ClassFactory purchaseReporterInitializer = new ClassFactory(12);
        purchaseReporter = kotlin.LazyKt.lazy(purchaseReporterInitializer);
        ClassFactory adOpportunityTrackerInitializer = new ClassFactory(13);
        adOpportunityTracker = kotlin.LazyKt.lazy(adOpportunityTrackerInitializer);
        ClassFactory impressionRecordRepositoryInitializer = new ClassFactory(15);
        impressionRecordRepository = kotlin.LazyKt.lazy(impressionRecordRepositoryInitializer);
        ClassFactory impressionEventStoreInitializer = new ClassFactory(16);
        impressionEventStore = kotlin.LazyKt.lazy(impressionEventStoreInitializer);
        ClassFactory classCase18Initializer = new ClassFactory(18);
        classFactoryCase18 = kotlin.LazyKt.lazy(classCase18Initializer);
        ClassFactory cappingRulesUpdaterInitializer = new ClassFactory(19);
        cappingRulesUpdater = kotlin.LazyKt.lazy(cappingRulesUpdaterInitializer);
        ClassFactory classCase20Initializer = new ClassFactory(20);
        classFactoryCase20 = kotlin.LazyKt.lazy(classCase20Initializer);
        ClassFactory userPropertiesPublisherInitializer = new ClassFactory(21);
        userPropertiesPublisher = kotlin.LazyKt.lazy(userPropertiesPublisherInitializer);
        ClassFactory classCase22Initializer = new ClassFactory(22);
        classFactoryCase22 = kotlin.LazyKt.lazy(classCase22Initializer);
    }

    /**
     * Retrofit.create returns a new proxy on each call, all of them backed by the one Retrofit in
     * apiRetrofit and its client.
     */
    public static final EventsApi createEventsApi() {
        return apiRetrofit.getValue().create(EventsApi.class);
    }

    /**
     * Report timestamps come from the shared timeProvider.
     */
    public static final DefaultHealthCheckReportService createHealthCheckReportService() {
        return new DefaultHealthCheckReportService(timeProvider.getValue());
    }

    /**
     * Resolving cappingRuleRepository first builds cappingRuleSet with its four rules,
     * cappingState and cappingContext, so the evaluator never sees a partial chain.
     */
    public static final CappingEvaluator createCappingEvaluator() {
        return new CappingEvaluator(cappingRuleRepository.getValue());
    }

    /**
     * Defaults are read from CoreServices.statsSettings when this runs. Events go out through
     * eventsApi with cacheStorageReader, wrapped by an InitInfoDecorator over initResultHolder.
     * Resolving statsLoader here also builds the session tracker and purchase segmentation when
     * behavioral stats are on.
     */
    public static final AdSessionStatsWriter createAdSessionStatsWriter() {
        return new DefaultAdSessionStatsWriter(CoreServices.statsSettings.defaults,
                new StatsEventSender(eventsApi.getValue(), cacheStorageReader.getValue()),
                new InitInfoDecorator(initResultHolder.getValue()),
                dispatcherProvider.getValue(), statsLoader.getValue());
    }

    /**
     * Each call makes a new, empty repository; the holder caches the one shared instance.
     */
    public static final InMemoryHealthCheckRepository createHealthCheckRepository() {
        return new InMemoryHealthCheckRepository();
    }

    public static final KnownAdSdkRegistry createErrorLogQueue() {
        return new KnownAdSdkRegistry();
    }

    /**
     * The toggle is read once, when this runs. With it on, the loader needs seven holders; with it
     * off, the no-op loader needs none of them.
     */
    public static final StatsLoader createStatsLoader() {
        if (XMediatorToggles.INSTANCE.isBehavioralStatsReportEnabled$com_weldedor_android_xmediator_core()) {
            return new BehavioralStatsLoader(sessionStatsTracker.getValue(),
                    purchaseSegmentation.getValue(),
                    sessionStatsSettings.getValue(),
                    dispatcherProvider.getValue(), clockSource.getValue(),
                    sessionProvider.getValue(),
                    sessionRecordRepository.getValue());
        }
        return new NoOpStatsLoader();
    }

    public static final DefaultHealthCheckService createHealthCheckService() {
        // The repository's value is cast to HealthCheckRepository, matching the gate resolver's
        // view of the same holder.
        return new DefaultHealthCheckService((HealthCheckRepository) healthCheckRepository.getValue(),
                healthCheckGateResolver.getValue());
    }

    /**
     * A new ErrorContextProvider is made on each call over the shared file store and session info.
     * createErrorReportDispatcher and createDeferredStarter build theirs the same way, so these
     * providers are never one instance.
     */
    public static final ErrorContextProvider createErrorReportFactory() {
        FileErrorStore errorStore = fileErrorStore.getValue();
        SessionInfoProvider sessionInfo = sessionInfoProvider.getValue();
        return new ErrorContextProvider(sessionInfo, errorStore);
    }

    public static final String getPackageName() {
        // Reads the Application on each call, so this throws IllegalStateException before the
        // application field is set.
        return getApplication().getPackageName();
    }

    public static final HostManager createHostManager() {
        return new HostManager(dataStoreHostRepository.getValue());
    }

    public static final PreferenceJsonStore createJsonPreferences() {
        // Uses a plain Gson with neither custom type adapter, as createInitConfigProvider does.
        return new PreferenceJsonStore(DataStores.createXMediatorStore(getApplication()), new Gson());
    }

    public static final WaterfallResponseCache createWaterfallResponseCache() {
        // Receives its own SystemClock2, not the shared clockSource.
        return new WaterfallResponseCache(new SystemClock2());
    }

    public static final Interceptor createHostSwitchInterceptor() {
        // The toggle is read when this runs. With it off, the no-op interceptor is returned and
        // neither hostManager nor hostPingApi is resolved.
        if (XMediatorToggles.INSTANCE.getHostSwitchingEnabled$com_weldedor_android_xmediator_core()) {
            return new HostSwitchInterceptor(new HostFailureMonitor(hostManager.getValue(),
                    new HostPingService(hostPingApi.getValue()),
                    dispatcherProvider.getValue()));
        }
        return new NoOpInterceptor();
    }

    public static final SessionStatsReader createSessionStatsReader() {
        // Wraps the shared tracker, so with session stats off it reads the no-op tracker.
        return new SessionStatsReader(sessionStatsTracker.getValue());
    }

    public static final AdapterStatusMapper createAdapterStatusMapper() {
        // Combines a parser with a context built from the shared dispatchers, metrics, plugin
        // config, time and user properties.
        return new AdapterStatusMapper(new AdapterStatusParser(),
                new AdapterStatusContext(dispatcherProvider.getValue(),
                        metricsHolder.getValue(), pluginConfig.getValue(),
                        timeProvider.getValue(), userPropertiesManager));
    }

    public static final DataStoreHostRepository createDataStoreHostRepository() {
        return new DataStoreHostRepository(DataStores.createXMediatorStore(getApplication()));
    }

    public static final SessionStatsTracker createSessionStatsTracker() {
        // With segmentation session stats off, the no-op tracker is returned and neither the scope
        // nor any of the five holders is touched.
        if (XMediatorToggles.INSTANCE.isSegmentationSessionStatsEnabled$com_weldedor_android_xmediator_core()) {
            kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
            // This holder is read four times below, and every read returns the same cached
            // CoroutineContextProvider.
            Lazy dispatchers = dispatcherProvider;
            // The SupervisorJob keeps one failing child from cancelling its siblings. The same
            // default-dispatcher scope drives both the tracker and its DelayedTaskRunner.
            kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(
                    (CoroutineContext) ((CoroutineContextProvider) dispatchers.getValue()).defaultDispatcher.getValue()));
            return new DefaultSessionStatsTracker(scope, new SerialExecutor(),
                    new DelayedTaskRunner(scope, (CoroutineContextProvider) dispatchers.getValue()),
                    sessionProvider.getValue(),
                    sessionRecordRepository.getValue(),
                    sessionStatsSettings.getValue(), (CoroutineContextProvider) dispatchers.getValue());
        }
        return new NoOpSessionStatsTracker();
    }

    public static final CappingService createCappingService() {
        // With capping on, the service is built from the rules updater, the capping state and the
        // impression event store; with it off, none of those holders is resolved.
        if (XMediatorToggles.INSTANCE.isCappingEnabled$com_weldedor_android_xmediator_core()) {
            return new DefaultCappingService(cappingRulesUpdater.getValue(),
                    cappingState.getValue(), impressionEventStore.getValue());
        }
        return new NoOpCappingService();
    }

    public static final OkHttpImageDownloader createImageDownloader() {
        // Uses a fresh OkHttpClient, so image downloads carry none of the registry's interceptors
        // and no cookie jar.
        return new OkHttpImageDownloader(new OkHttpClient(), InMemoryImagesRepository.INSTANCE);
    }

    public static final SessionStatsDatabase createSessionStatsDatabase() {
        // Goes through the database's instance holder for the Application, so it throws before the
        // application is set.
        return SessionStatsDatabase.instanceHolder.getInstance(getApplication());
    }

    public static final CappingState getCappingState() {
        // Returns the singleton, so every consumer sees the same state object no matter how often
        // this is called.
        return CappingState.INSTANCE;
    }

    public static final ImpressionRepository createImpressionRecordRepository() {
        // The three record repositories draw their DAOs from the one cached database.
        return new ImpressionRepository(sessionStatsDatabase.getValue().impressionDao());
    }

    public static final SessionStatsRepository createSessionRecordRepository() {
        return new SessionStatsRepository(sessionStatsDatabase.getValue().sessionDao());
    }

    public static final CdnFallbackConfigStore createCdnFallbackConfigStore() {
        // Opens the raw CDN fallback DataStore, not the main XMediator store.
        Application application = getApplication();
        DataStore store = DataStores.getRawCdnFallbackDataStore(application);
        DataStoreWrapper wrapper = new DataStoreWrapper(store);
        return new CdnFallbackConfigStore(wrapper);
    }

    /**
     * The database-backed store is chosen only when the toggle is on at first resolution. It
     * receives a new SystemClock2 of its own, not the shared clockSource.
     */
    public static final ImpressionEventStore createImpressionEventStore() {
        if (XMediatorToggles.INSTANCE.isImpressionDatabaseEventsEnabled$com_weldedor_android_xmediator_core()) {
            // With the toggle on, records go through impressionRecordRepository and the database;
            // with it off, no database holder is touched.
            return new DatabaseImpressionEventStore(impressionRecordRepository.getValue(),
                    new SystemClock2(), sessionProvider.getValue());
        }
        return new NoOpImpressionEventStore();
    }

    public static final SessionProvider createSessionProvider() {
        // Session ids come from a UUID-based generator, and the session provider works on the
        // shared dispatchers.
        return new SessionProvider(new SessionIdGenerator(new UuidGenerator()),
                dispatcherProvider.getValue());
    }

    public static final ConsentHolder createConsentHolder() {
        return new ConsentHolder();
    }

    public static final ImpressionEventReader createImpressionEventReader() {
        // Reads through the shared impression event store, whichever variant the toggle picked.
        return new ImpressionEventReader(impressionEventStore.getValue());
    }

    public static final HostApi createHostApi() {
        // HostSupplier's host is parsed into the base URL once, when this builds, so a later host
        // change does not move this API. The default Gson here lacks the gson holder's custom
        // adapters.
        return new Retrofit.Builder().baseUrl(HostSupplier.getHost()).addConverterFactory(GsonConverterFactory.create())
                .client(primaryHttpClient.getValue()).build().create(HostApi.class);
    }

    public static final OkHttpClient createShortTimeoutHttpClient() {
        // Starts from a fresh builder: a 5-second limit on the whole call, with no registry
        // interceptors and no cookie jar.
        return new OkHttpClient.Builder().callTimeout(5L, TimeUnit.SECONDS).build();
    }

    public static final OkHttpClient createLongTimeoutHttpClient() {
        // Derives from the base client, so it keeps the registry interceptor, the shared cookie
        // jar and the connection pool, and adds a 10-second limit on the whole call.
        return baseHttpClient.getValue().newBuilder().callTimeout(10L, TimeUnit.SECONDS).build();
    }

    public static final HostConfigLoader createHostConfigLoader() {
        // Pairs the host API with the shared cache storage reader.
        return new HostConfigLoader(hostApi.getValue(), cacheStorageReader.getValue());
    }

    public static final CdnApi createStaticConfigApi() {
        // Uses a fixed base URL rather than HostSupplier's host, so host switching never moves it.
        // It runs on staticConfigHttpClient with default Gson.
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:18082/settings/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(staticConfigHttpClient.getValue()).build()
                .create(CdnApi.class);
    }

    /** The SDK's install id in its own store; the developer settings show and renew it. */
    public static final XifaAdapter createXifaAdapter() {
        return new XifaAdapter(DataStores.createXMediatorStore(getApplication()));
    }

    /**
     * The config host's waterfall call, behind the circuit breaker (its cache, then the CDN
     * fallback, while the circuit is open) when the settings turn it on and the remote config
     * gives its thresholds.
     */
    public static final ConfigApi2 createWaterfallApi() {
        // The plain init-config waterfall call is always built first; the circuit breaker only
        // wraps it.
        ConfigApi2 api = new InitConfigWaterfallApi(initConfigApi.getValue());
        CircuitBreakerConfig config = remoteConfigRepository.getValue().getRemoteConfig();
        // Either condition keeps the plain api: toggle off, or no circuit breaker config returned
        // yet. waterfallApi caches the result, so a null config at the first load leaves the plain
        // api in place for the rest of the process.
        if (!XMediatorToggles.INSTANCE.isCircuitBreakerEnabled$com_weldedor_android_xmediator_core() || config == null) {
            return api;
        }
        // The breaker's cache sits in the raw waterfall DataStore with an empty placement filter;
        // the CDN loader serves as its fallback.
        return new CircuitBreakerWaterfallApi(api, new DefaultWaterfallCache(new DataStoreWrapper(
                DataStores.getRawWaterfallDataStore(getApplication())), new PlacementFilter(Collections.emptyList())),
                dispatcherProvider.getValue(), config, new AdRequestMapper(),
                cdnConfigLoader.getValue());
    }

    public static final InitConfigApi createInitConfigApi() {
        // Creates the proxy on initRetrofit, which apiRetrofit does not share.
        return initRetrofit.getValue().create(InitConfigApi.class);
    }

    // Adds the shared interceptors to the registry used by the base HTTP client.
    public static final Unit registerInterceptors() {
        // Each call adds five more entries, so a second call registers a second set unless
        // InterceptorRegistry drops duplicates. Clients from createBaseHttpClient carry the
        // registry itself as their interceptor.
        InterceptorRegistry.addInterceptor(hostSwitchInterceptor.getValue());
        InterceptorRegistry.addInterceptor(new ClientInterceptor(null));
        InterceptorRegistry.addInterceptor(new ThrottleInterceptor(0));
        InterceptorRegistry.addInterceptor(new RoundTripLatencyInterceptor());
        // Captures appId as it stands now, together with the shared cookie manager and consent
        // provider; an appId assigned later does not reach this interceptor.
        InterceptorRegistry.addInterceptor(new HeadersInterceptor(appId,
                packageNameProvider.getValue(), userPropertiesManager,
                (ConsentProvider) consentProvider.getValue(), cookieManagerLazy.getValue()));
        return Unit.INSTANCE;
    }

    public static final CdnConfigLoader createCdnConfigLoader() {
        // appId is captured at build time. The primary store is cast to StatsRepository, and the
        // secondary store and shared clock complete the loader.
        return new CdnConfigLoader(staticConfigApi.getValue(), appId, new AdRequestMapper(),
                (StatsRepository) primaryConfigCacheStore.getValue(),
                secondaryConfigCacheStore.getValue(), clockSource.getValue());
    }

    public static final InitConfigLoader createInitConfigLoader() {
        // The current connectivityMonitor is passed by value, so replacing that field afterwards
        // leaves this loader with the monitor it got.
        return new InitConfigLoader(initConfigApi.getValue(), cacheConfig.getValue(),
                connectivityMonitor, cacheStorageReader.getValue(),
                requestRetryPolicy.getValue());
    }

    public static final SystemClock2 createClockSource() {
        return new SystemClock2();
    }

    public static final ConsentEventLogger createConsentEventLogger() {
        // The consent store is cast to ConsentEventSink; a value that is not a sink throws
        // ClassCastException here.
        return new ConsentEventLogger((ConsentEventSink) consentStore.getValue());
    }

    public static final ConsentSnapshot createConsentSnapshot() {
        return new ConsentSnapshot();
    }

    public static final MetricsHolder createMetricsHolder() {
        return new MetricsHolder(sessionProvider.getValue());
    }

    public static final SdkConfig getSdkConfig() {
        // Falls back to SdkConfig.DEFAULT when nothing is stored, so callers never get null. For
        // example, before any config is saved, get() returns null and the default is returned.
        SdkConfig config = storedConfigHolder.getValue().get();
        return config == null ? SdkConfig.DEFAULT : config;
    }

    public static final DeferredEventQueue createDeferredEventQueue() {
        return new DeferredEventQueue();
    }

    public static final InstallInfoStore createInstallInfoStore() {
        return new InstallInfoStore(DataStores.createXMediatorStore(getApplication()));
    }

    public static boolean clearCookies() {
        // Resolving the holder creates the manager if no client has yet. removeAll returns true
        // only when the store changed, so false means there was nothing to remove.
        return cookieManagerLazy.getValue().getCookieStore().removeAll();
    }

    public static boolean isAppIdSet() {
        // Only a null appId counts as unset. The tracker builders check this when they run, not
        // later.
        return appId != null;
    }

    public static final TestModeWaterfallRepository createTestModeWaterfallRepository() {
        return new TestModeWaterfallRepository();
    }

    public static final ConsentGatherer createConsentGatherer() {
        // Same ConsentEventSink cast as the consent logger, on the same cached store.
        return new ConsentGatherer((ConsentEventSink) consentStore.getValue());
    }

    public static boolean isInitialized() {
        boolean initializedState;
        // Resolving the holder builds the initializer if nothing has yet. The cast throws
        // ClassCastException if the holder's MediationInitializer is not an XMediatorInitializer.
        if (((XMediatorInitializer) xMediatorInitializer.getValue()).getState() == InitializationState.INITIALIZED) {
            initializedState = true;
        } else {
            initializedState = false;
        }
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        // A supplier is passed instead of a string, so the message is built only if the logger
        // invokes it.
        logger.debug_brL6HTI(LogTags.INITIALIZATION, () -> isInitializedMessage(initializedState));
        return initializedState;
    }

    public static final TestingToolsService createTestingToolsService() {
        // The network repository's value is cast to X3MNetworkRepository, and a new tools
        // repository is made per call.
        return new TestingToolsService((X3MNetworkRepository) x3mNetworkRepository.getValue(),
                new DefaultTestingToolsRepository());
    }

    public static final PluginConfig createPluginConfig() {
        // Combines the consent sink with the shared application info, so it needs the Application
        // to be set.
        return new PluginConfig((ConsentEventSink) consentStore.getValue(), applicationInfo.getValue());
    }

    public static final DataStoreSelectedNetworkRepository createSelectedNetworkRepository() {
        return new DataStoreSelectedNetworkRepository(DataStores.createXMediatorStore(getApplication()));
    }

    public static final TimeProvider createTimeProvider() {
        return new TimeProvider();
    }

    public static final DefaultConnectivityMonitor createConnectivityMonitor() {
        return new DefaultConnectivityMonitor();
    }

    public static final LoadedAdRegistry createLoadedAdRegistry() {
        // Each registry gets its own new listener registry.
        ListenerRegistry listenerRegistry = new ListenerRegistry();
        return new LoadedAdRegistry(listenerRegistry);
    }

    public static final CacheStorage createCacheStorage() {
        return new CacheStorage(DataStores.createXMediatorStore(getApplication()));
    }

    public static final ConsentInfoRepository createConsentInfoRepository() {
        return new ConsentInfoRepository();
    }

    public static final LoggersFactory createLoggersFactory() {
        return new LoggersFactory();
    }

    public static final CacheStorageReader createCacheStorageReader() {
        return new CacheStorageReader(cacheStorage.getValue());
    }

    public static final ApplicationInfo createApplicationInfo() {
        // Needs the Application, so it throws before the application field is set.
        return new ApplicationInfo(getApplication());
    }

    public static final LogsApi createLogsApi() {
        return logsRetrofit.getValue().create(LogsApi.class);
    }

    public static final AdapterClassRegistry createAdapterClassRegistry() {
        return new AdapterClassRegistry();
    }

    public static final AdapterInfoProvider createAdapterInfoProvider() {
        // Reads the shared application info and plugin config, so both are built first.
        return new AdapterInfoProvider(applicationInfo.getValue(),
                pluginConfig.getValue());
    }

    /**
     * PreferenceJsonStore pairs the main store with a plain Gson. The custom type adapters are not
     * involved.
     */
    public static final InitConfigProvider createInitConfigProvider() {
        DataStoreWrapper store = DataStores.createXMediatorStore(getApplication());
        Gson plainGson = new Gson();
        PreferenceJsonStore hostStorage = new PreferenceJsonStore(store, plainGson);
        return new InitConfigProvider(hostStorage);
    }

    public static final ConfigApi createConfigApi() {
        return apiRetrofit.getValue().create(ConfigApi.class);
    }

    public static final CookieManager createCookieManager() {
        // ACCEPT_ALL keeps cookies from any server, including third parties; a CookieManager's
        // default policy keeps only origin-server cookies.
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return manager;
    }

    /**
     * Takes a new CoroutineContextProvider of its own rather than the shared one. ABTestService,
     * NetworkStatusService and both status mapper services do the same.
     */
    public static final MediationService createMediationService() {
        return new MediationService(mediationRepository,
                (AdapterStatusMapperService) adapterStatusMapperService.getValue(), new CoroutineContextProvider());
    }

    public static final OkHttpClient createDefaultHttpClient() {
        // newBuilder().build() makes a distinct client with the same interceptors, cookie jar and
        // timeouts, sharing the base client's connection pool and dispatcher.
        return baseHttpClient.getValue().newBuilder().build();
    }

    public static final CoroutineContextProvider createDispatcherProvider() {
        return new CoroutineContextProvider();
    }

    public static final MemoryTelemetry createMemoryTelemetry() {
        // The Application and dispatchers are resolved before the toggle check, so even the no-op
        // path throws when the application is not set.
        Application application = getApplication();
        CoroutineContextProvider dispatchers = dispatcherProvider.getValue();
        XMediatorToggles toggles = XMediatorToggles.INSTANCE;
        if (toggles.isMemoryTelemetryEnabled$com_weldedor_android_xmediator_core()) {
            // The GC tracker and heartbeat toggles are read only when telemetry itself is on.
            return new DefaultMemoryTelemetry(application, dispatchers,
                    toggles.isMemoryTelemetryGcTrackerEnabled$com_weldedor_android_xmediator_core(),
                    toggles.isMemoryTelemetryHeartbeatEnabled$com_weldedor_android_xmediator_core());
        }
        return NoOpMemoryTelemetry.INSTANCE;
    }

    public static final StatsRepository createWaterfallCache() {
        // Opens the raw waterfall DataStore, the same accessor createWaterfallApi uses for its
        // breaker cache, and wraps it in a CdnFallbackConfigStore typed as StatsRepository.
        Application application = getApplication();
        DataStore store = DataStores.getRawWaterfallDataStore(application);
        DataStoreWrapper wrapper = new DataStoreWrapper(store);
        CacheConfig config = cacheConfig.getValue();
        return new CdnFallbackConfigStore(wrapper);
    }

    public static final ErrorReportDispatcher createErrorReportDispatcher() {
        // Builds its own ErrorContextProvider, as createErrorReportFactory does, and pairs it with
        // the shared uploader.
        FileErrorStore errorStore = fileErrorStore.getValue();
        SessionInfoProvider sessionInfo = sessionInfoProvider.getValue();
        ErrorContextProvider reportSource = new ErrorContextProvider(sessionInfo, errorStore);
        ErrorClassifier uploader = errorLogUploader.getValue();
        return new ErrorReportDispatcher(reportSource, uploader);
    }

    public static final CappingRuleRepository createCappingRuleRepository() {
        // The rule set, state and context are resolved in that order. The rule set pulls in all
        // four capping rules first.
        return new CappingRuleRepository(cappingRuleSet.getValue(),
                cappingState.getValue(), cappingContext.getValue());
    }

    public static final ConfigRepository createConfigRepository() {
        Lazy responseCache;
        // The one cached WaterfallResponseCache fills both cache parameters of
        // CachedConfigFetcher, so the fetcher gets a single object for them.
        return new ConfigRepository(new CachedConfigFetcher(configApi.getValue(),
                (WaterfallResponseCache) (responseCache = waterfallResponseCache).getValue(),
                (WaterfallResponseCache) responseCache.getValue(), sessionProvider.getValue()),
                new AdRequestMapper(), cacheStorageReader.getValue(),
                requestRetryPolicy.getValue());
    }

    public static final DebuggingSuiteInitApi createDebuggingSuiteInitApi() {
        // Another proxy over apiRetrofit.
        return apiRetrofit.getValue().create(DebuggingSuiteInitApi.class);
    }

    public static final CappingRuleSet createCappingRuleSet() {
        // Takes the rules in first, second, third, fourth order, whatever order they are declared
        // in.
        return new CappingRuleSet(firstCappingRule.getValue(), secondCappingRule.getValue(),
                thirdCappingRule.getValue(), fourthCappingRule.getValue());
    }

    public static final ConfigRepository createCdnBackedConfigRepository() {
        Lazy responseCache;
        // Same shape as createConfigRepository, except the config API is wrapped in
        // CdnBackedConfigApi. The wrapper draws on the request factory, sdkConfig and CDN loader,
        // which are built with it.
        return new ConfigRepository(new CachedConfigFetcher(new CdnBackedConfigApi(configApi.getValue(),
                configRequestFactory.getValue(),
                dispatcherProvider.getValue(), sdkConfig.getValue(),
                new AdRequestMapper(), cdnConfigLoader.getValue()),
                (WaterfallResponseCache) (responseCache = waterfallResponseCache).getValue(),
                (WaterfallResponseCache) responseCache.getValue(), sessionProvider.getValue()),
                new AdRequestMapper(), cacheStorageReader.getValue(),
                requestRetryPolicy.getValue());
    }

    public static final String isInitializedMessage(boolean initializedState) {
        // For example, true gives "isInitialized: true".
        return "isInitialized: " + initializedState;
    }

    public static final DebuggingSuiteRepositoryDefault createDebuggingSuiteRepository() {
        // Resolving this builds nine collaborators, among them both network repositories, the AB
        // test and mediation services, and the debugging suite init API.
        return new DebuggingSuiteRepositoryDefault((NetworkRepository) networkRepository.getValue(),
                (X3MNetworkRepository) x3mNetworkRepository.getValue(), abTestService.getValue(),
                mediationService.getValue(),
                debuggingSuiteInitApi.getValue(), userPropertiesManager,
                dispatcherProvider.getValue(),
                packageManagerService.getValue(),
                (PlacementRepository) placementRepository.getValue());
    }

    public static final CappingRulesUpdater createCappingRulesUpdater() {
        Lazy dispatchers;
        // Builds two scopes, each with its own SupervisorJob. The updater runs on the default
        // dispatcher, while its DelayedTaskRunner runs on the main dispatcher, unlike the session
        // tracker's runner, which shares the tracker's scope.
        return new CappingRulesUpdater(cappingRuleRepository.getValue(),
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(((CoroutineContext) ((CoroutineContextProvider) (dispatchers = dispatcherProvider).getValue()).defaultDispatcher.getValue())
                .plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))), new SerialExecutor(),
                new DelayedTaskRunner(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(((CoroutineContext) ((CoroutineContextProvider) dispatchers.getValue()).mainDispatcher.getValue())
                .plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))), (CoroutineContextProvider) dispatchers.getValue()),
                (CoroutineContextProvider) dispatchers.getValue());
    }

    public static final X3MInMemoryNetworkRepository createX3MNetworkRepository() {
        return new X3MInMemoryNetworkRepository();
    }

    public static final ABTestService createABTestService() {
        // Casts the repository to ABTestRepository and uses a fresh CoroutineContextProvider
        // rather than the shared one.
        return new ABTestService((ABTestRepository) abTestRepository.getValue(), new CoroutineContextProvider());
    }

    public static final PlacementLogger createPlacementLogger() {
        return new PlacementLogger();
    }

    public static final UserPropertiesPublisher createUserPropertiesPublisher() {
        // Shares the eager userPropertiesManager with the plugin config.
        return new UserPropertiesPublisher(userPropertiesManager, pluginConfig.getValue());
    }

    public static final AppSettingsStore createAppSettingsStore() {
        // Opens the main XMediator store on the Application.
        return new AppSettingsStore(DataStores.createXMediatorStore(getApplication()));
    }

    public static final RuleRepository createRuleRepository() {
        // Pairs the ad rules with memory telemetry, so resolving the rules also builds telemetry
        // and runs its Application check.
        return new RuleRepository(adRulesProvider.getValue(),
                memoryTelemetry.getValue());
    }

    public static final CappingAdSpaceFilter createCappingAdSpaceFilter() {
        // The filter reads the capping state and evaluator, which is the capping chain created
        // through the rule repository.
        return new CappingAdSpaceFilter(cappingState.getValue(),
                cappingEvaluator.getValue());
    }

    public static final NativeCrashReporter createNativeCrashReporter() {
        // Reads getApplication twice, once for the reporter and once for the store; both calls see
        // the same field unless it changes in between.
        return new NativeCrashReporter(getApplication(), DataStores.createXMediatorStore(getApplication()),
                sessionInfoProvider.getValue());
    }

    public static final ExpirationListener createExpirationListener() {
        // With ad expiration events off, the shared no-op singleton is returned and none of the
        // four holders is resolved.
        if (XMediatorToggles.INSTANCE.isAdExpirationEventEnabled$com_weldedor_android_xmediator_core()) {
            return new ExpirationTracker(adSessionStatsWriter.getValue(),
                    adEventFactory.getValue(), metricsHolder.getValue(),
                    dispatcherProvider.getValue());
        }
        return NoOpExpirationListener.INSTANCE;
    }

    public static final AppLifecycleMonitor createAppLifecycleMonitor() {
        // Needs the Application, so it throws before the application field is set.
        return new AppLifecycleMonitor(getApplication());
    }

    public static final InMemoryNetworkRepository createNetworkRepository() {
        return new InMemoryNetworkRepository();
    }

    public static final LoadRegistry createLoadRegistry() {
        return new LoadRegistry(0);
    }

    public static final RequestIdentity createRequestIdentity() {
        // Combines the shared package name provider with the app identity holder.
        return new RequestIdentity(packageNameProvider.getValue(),
                appIdentity.getValue());
    }

    public static final CacheNetworkStatusMapperService createNetworkStatusMapperService() {
        // One fresh provider is shared by the reflection mapper, the single extra status provider
        // and the caching wrapper, but not with the shared dispatcherProvider.
        CoroutineContextProvider dispatchers = new CoroutineContextProvider();
        ReflectionNetworkStatusMapperService service = new ReflectionNetworkStatusMapperService(adapterVersionsProvider, dispatchers);
        List providers = Collections.singletonList(new MetaViaAdMobNetworkStatusProvider(dispatchers));
        return new CacheNetworkStatusMapperService(service, providers, dispatchers);
    }

    public static final StandardAdLoaderFactory createStandardAdLoaderFactory() {
        // Uses waterfallService, while createAdSpaceLoaderFactory uses adSpaceWaterfallService.
        // The registry and dispatchers are common to both.
        return new StandardAdLoaderFactory(getApplication(), waterfallService.getValue(),
                loadRegistry.getValue(), dispatcherProvider.getValue());
    }

    public static final DiscardedInstanceRepository createDiscardedInstanceRepository() {
        return new DiscardedInstanceRepository();
    }

    public static final NetworkStatusService createNetworkStatusService() {
        // Casts the two repositories and uses a fresh dispatcher provider.
        return new NetworkStatusService((X3MNetworkRepository) x3mNetworkRepository.getValue(),
                (NetworkStatusMapperService) networkStatusMapperService.getValue(), new CoroutineContextProvider());
    }

    public static final WaterfallService createWaterfallService() {
        // The circuit-breaker toggle picks one of the two API client holders, and only that one is
        // built. The argument list matches createAdSpaceWaterfallService exactly.
        return new WaterfallService(XMediatorToggles.INSTANCE.isCircuitBreakerEnabled$com_weldedor_android_xmediator_core()
                ? (WaterfallApiClient) circuitBreakerWaterfallApiClient.getValue()
                : (WaterfallApiClient) standardWaterfallApiClient.getValue(),
                testModeWaterfallRepository.getValue(),
                dispatcherProvider.getValue(), timeProvider.getValue(),
                metricsHolder.getValue(), initResultHolder.getValue(),
                (ConsentProvider) consentProvider.getValue(), userPropertiesManager,
                (RequestParamsProvider) requestParamsProvider.getValue(), pluginConfig.getValue(),
                userSegmentStore.getValue(), ruleRepository.getValue(),
                (DiscardReporter) discardReporter.getValue(), statsLoader.getValue(),
                abTestService.getValue());
    }

    public static final ErrorClassifier createErrorLogUploader() {
        // Wraps the value of errorLogQueue.
        return new ErrorClassifier(errorLogQueue.getValue());
    }

    public static final DiscardEventForwarder createDiscardEventForwarder() {
        // Forwards discards to the same cached DiscardReporter the caches and services use.
        return new DiscardEventForwarder((DiscardReporter) discardReporter.getValue());
    }

    public static final AdOpportunityEventTracker createAdOpportunityTracker() {
        XMediatorToggles toggles = XMediatorToggles.INSTANCE;
        // Both the toggle and a non-null appId are needed. Without either, the plain
        // implementation is returned and none of the six holders is resolved.
        if (toggles.isAdOpportunityEventTrackerEnabled$com_weldedor_android_xmediator_core() && isAppIdSet()) {
            AdEventFactory eventFactory = adEventFactory.getValue();
            AdSessionStatsWriter statsWriter = adSessionStatsWriter.getValue();
            // With capping off, the no-op filter singleton stands in, so the capping chain is
            // never built for this tracker.
            AdFactory adSpaceFilter = toggles.isCappingEnabled$com_weldedor_android_xmediator_core()
                    ? cappingAdSpaceFilter.getValue() : NoOpAdSpaceFilter.INSTANCE;
            RuleRepository rules = ruleRepository.getValue();
            LoadedAdRegistry loadedAds = loadedAdRegistry.getValue();
            AdSpaceRegistry adSpaces = adSpaceRegistry.getValue();
            return new AdOpportunityTracker(eventFactory, statsWriter, adSpaceFilter, rules, loadedAds, adSpaces);
        }
        return new AdOpportunityEventTrackerImpl();
    }

    /**
     * Creates a new CoroutineContextProvider and a new scope on every call. Nothing here keeps a
     * reference to the returned scope.
     */
    public static final kotlinx.coroutines.CoroutineScope createIoScope() {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope((CoroutineContext) new CoroutineContextProvider().ioDispatcher.getValue());
    }

    public static final PackageManagerServiceDefault createPackageManagerService() {
        return new PackageManagerServiceDefault();
    }

    public static final AdLoaderFactory createAdLoaderFactory() {
        // Pulls the ad space loader provider, which builds the pool, registry and rule repository
        // behind it.
        return new AdLoaderFactory(adSpaceLoaderProvider.getValue(),
                standardAdLoaderFactory.getValue(),
                dispatcherProvider.getValue());
    }

    public static final ConsentReader createConsentReader() {
        // Wraps the shared consent provider, cast to ConsentProvider.
        return new ConsentReader((ConsentProvider) consentProvider.getValue());
    }

    public static final HostPingApi createHostPingApi() {
        // Creates the proxy on hostPingRetrofit.
        return hostPingRetrofit.getValue().create(HostPingApi.class);
    }

    public static final AdQualityInitializer createAdQualityInitializer() {
        return new AdQualityInitializer();
    }

    public static final SessionInfoProvider createSessionInfoProvider() {
        // Session info is timed by the shared clock.
        SystemClock2 clock = clockSource.getValue();
        return new SessionInfoProvider(clock);
    }

    public static final InMemoryPlacementRepository createPlacementRepository() {
        return new InMemoryPlacementRepository();
    }

    public static final AdSpaceLoaderPool createAdSpaceLoaderPool() {
        // The pool shares the retry policy with the config repositories and init loader.
        return new AdSpaceLoaderPool(dispatcherProvider.getValue(),
                ruleRepository.getValue(), adSpaceLoaderFactory.getValue(),
                requestRetryPolicy.getValue());
    }

    public static final DiagnosticsApi createDiagnosticsApi() {
        // Another proxy over apiRetrofit.
        return apiRetrofit.getValue().create(DiagnosticsApi.class);
    }

    public static final TimeoutPolicy createTimeoutPolicy() {
        return new TimeoutPolicy();
    }

    public static final AdSpaceLoaderFactory createAdSpaceLoaderFactory() {
        // Loads through adSpaceWaterfallService and shares the registry with the standard loader
        // factory.
        return new AdSpaceLoaderFactory(getApplication(), adSpaceWaterfallService.getValue(),
                loadRegistry.getValue(), dispatcherProvider.getValue());
    }

    public static final FileErrorStore createFileErrorStore() {
        // Needs the Application for file storage and the shared clock for timestamps.
        return new FileErrorStore(getApplication(), clockSource.getValue());
    }

    public static final UserPropertiesObserver createUserPropertiesObserver() {
        // CoroutineScope adds a plain Job when the context has none. Here, unlike the supervisor
        // scopes elsewhere, one failing child cancels this whole scope, which runs on the shared
        // provider's IO dispatcher.
        return new UserPropertiesObserver(userPropertiesPublisher.getValue(),
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope((CoroutineContext) dispatcherProvider.getValue().ioDispatcher.getValue()));
    }

    public static final AdSpaceWaterfallService createAdSpaceWaterfallService() {
        // Mirrors createWaterfallService; the same toggle read picks the same API client holder
        // for both services.
        return new AdSpaceWaterfallService(XMediatorToggles.INSTANCE.isCircuitBreakerEnabled$com_weldedor_android_xmediator_core()
                ? (WaterfallApiClient) circuitBreakerWaterfallApiClient.getValue()
                : (WaterfallApiClient) standardWaterfallApiClient.getValue(),
                testModeWaterfallRepository.getValue(),
                dispatcherProvider.getValue(), timeProvider.getValue(),
                metricsHolder.getValue(), initResultHolder.getValue(),
                (ConsentProvider) consentProvider.getValue(), userPropertiesManager,
                (RequestParamsProvider) requestParamsProvider.getValue(), pluginConfig.getValue(),
                userSegmentStore.getValue(), ruleRepository.getValue(),
                (DiscardReporter) discardReporter.getValue(), statsLoader.getValue(),
                abTestService.getValue());
    }

    public static final CappingContext createCappingContext() {
        // The context shares the shared clock, session provider and capping state with the other
        // capping parts.
        return new CappingContext(clockSource.getValue(), sessionProvider.getValue(),
                cappingState.getValue());
    }

    public static final SessionCounter createSessionCounter() {
        return new SessionCounter();
    }

    public static final AdSpaceLoaderProvider createAdSpaceLoaderProvider() {
        // Resolving this builds the loader pool, ad space registry and adapter class registry.
        return new AdSpaceLoaderProvider(dispatcherProvider.getValue(),
                ruleRepository.getValue(), adSpaceLoaderPool.getValue(),
                adSpaceRegistry.getValue(), adapterClassRegistry.getValue());
    }

    public static final InMemoryEventViewerRepository createEventViewerRepository() {
        return new InMemoryEventViewerRepository();
    }

    public static final UserSegmentTracker createUserSegmentTracker() {
        // Pairs the eager user properties with the segment store.
        return new UserSegmentTracker(userPropertiesManager, userSegmentStore.getValue());
    }

    public static final ReflectionAdapterStatusMapperService createAdapterStatusMapperService() {
        // Uses a fresh dispatcher provider, separate from the one in
        // createNetworkStatusMapperService.
        CoroutineContextProvider dispatchers = new CoroutineContextProvider();
        return new ReflectionAdapterStatusMapperService(adapterVersionsProvider, dispatchers);
    }

    public static final DeferredActionHolder createDeferredActionHolder() {
        // Hands over a new DelegateFactory rather than a resolved value, so the holder decides
        // when, or whether, to invoke it.
        return new DeferredActionHolder(new DelegateFactory(8));
    }

    public static ActivityCallbacks createActivityCallbacks() {
        // Passes two factory objects, not resolved values, so the callbacks decide when to invoke
        // them.
        return new ActivityCallbacks(new DelegateFactory(14), new DelegateFactory(25));
    }

    public static final AdImpressionRecorder createAdImpressionRecorder() {
        // The scope has only a SupervisorJob and no dispatcher, so coroutines launched in it run
        // on Dispatchers.Default.
        return new AdImpressionRecorder(sessionStatsTracker.getValue(),
                userSegmentStore.getValue(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)),
                impressionEventStore.getValue());
    }

    public static final ExpirationListener getExpirationListener() {
        // Resolves the holder, so the expiration toggle is read at most once, on the first call
        // here or elsewhere.
        return expirationListener.getValue();
    }

    public static final boolean isAppIdAvailable() {
        // The same check as isAppIdSet.
        return isAppIdSet();
    }

    public static final DeferredStarter createDeferredStarter() {
        // The Application is resolved first, so this throws before it is set, ahead of any of the
        // error holders.
        Application application = getApplication();
        ErrorClassifier uploader = errorLogUploader.getValue();
        FileErrorStore errorStore = fileErrorStore.getValue();
        SessionInfoProvider sessionInfo = sessionInfoProvider.getValue();
        ErrorContextProvider errorContext = new ErrorContextProvider(sessionInfo, errorStore);
        return new DeferredStarter(application, uploader, errorContext);
    }

    public static final OneShakeDetector createShakeDetector() {
        // The debugging suite repository is resolved here, which builds its nine collaborators.
        return new OneShakeDetector(getApplication(), (DebuggingSuiteRepository) debuggingSuiteRepository.getValue());
    }

    /**
     * The scope runs on the io dispatcher of a new CoroutineContextProvider, not the shared one.
     */
    public static final AdEventObserver createAdEventObserver() {
        return new DefaultAdEventObserver(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(
                (CoroutineContext) new CoroutineContextProvider().ioDispatcher.getValue())),
                purchaseSegmentation.getValue(),
                adOpportunityTracker.getValue(), appEventHandler.getValue());
    }

    public static final Gson createGson() {
        // The plain Gson handed to SerializedConfigAdapter has neither custom adapter registered.
        Gson plainGson = new Gson();
        return new GsonBuilder().registerTypeAdapter(SerializedConfig.class, new SerializedConfigAdapter(plainGson))
                .registerTypeAdapter(SerializedExtras.class, new SerializedExtrasAdapter())
                .create();
    }

    @NotNull
    public static Application getApplication() {
        // Reads the field once into a local, so the null check and the return see the same value
        // even if another thread reassigns it.
        Application application = ServiceLocator.application;
        if (application == null) {
            throw new IllegalStateException("Application should not be null. Make sure to call XMediator.initialize() before requesting any ads.");
        }
        return application;
    }

    public static final PurchaseSegmentation createPurchaseSegmentation() {
        // Both the toggle and a non-null appId are needed; otherwise the no-op segmentation is
        // returned without touching the purchase holders.
        if (XMediatorToggles.INSTANCE.isPurchasesSegmentationEnabled$com_weldedor_android_xmediator_core() && isAppIdSet()) {
            return new DefaultPurchaseSegmentation(purchaseRecordRepository.getValue(),
                    purchaseReporter.getValue(), sessionProvider.getValue(),
                    new UuidGenerator(), new SystemClock2());
        }
        return new NoOpPurchaseSegmentation();
    }

    public static final PurchasesClient createPurchasesClient() {
        // Another proxy over apiRetrofit; the client pairs it with the shared cache storage
        // reader.
        Object api = apiRetrofit.getValue().create(PurchasesApi.class);
        PurchasesApi purchasesApi = (PurchasesApi) api;
        CacheStorageReader storageReader = cacheStorageReader.getValue();
        return new PurchasesClient(purchasesApi, storageReader);
    }

    @NotNull
    public static CookieManager getCookieManager() {
        // Resolves the shared manager, creating it on first call.
        return cookieManagerLazy.getValue();
    }

    public static final PurchaseReporter createPurchaseReporter() {
        PurchaseStatsRepository records = purchaseRecordRepository.getValue();
        PurchasesClient client = purchasesClient.getValue();
        InitResultHolder initInfo = initResultHolder.getValue();
        ConsentProvider consent = (ConsentProvider) consentProvider.getValue();
        UserPropertiesManager userProperties = userPropertiesManager;
        UserSegmentStore segments = userSegmentStore.getValue();
        PluginConfig config = pluginConfig.getValue();
        PurchaseEventFactory eventFactory = new PurchaseEventFactory(initInfo, consent, userProperties, segments, config);
        // sessionProvider.getValue()::sessionId binds to the provider resolved now. The session id
        // itself is read each time the reporter calls it.
        return new PurchaseReporter(records, client, sessionProvider.getValue()::sessionId, new SystemClock2(), new PromiseSettings());
    }

    public static final InitResultHolder createInitResultHolder() {
        // appId, package name, version name and buildId are captured as they are at first build;
        // later changes do not reach the holder's value.
        String id = appId;
        Object value = packageName.getValue();
        String packageNameValue = (String) value;
        String version = versionName.getValue();
        String build = ServiceLocator.buildId;
        // Copies the adapter versions into a new LinkedHashMap that keeps the source's iteration
        // order, so later changes to the provider's map are not seen.
        LinkedHashMap versions = new LinkedHashMap(adapterVersionsProvider.adapterVersions());
        return new InitResultHolder(id, packageNameValue, version, build, versions);
    }

    public static final GetSelectedNetwork createGetSelectedNetwork() {
        // Combines the debugging suite repository, the selected network store and the network
        // status service; the first two are cast to their domain interfaces.
        return new GetSelectedNetwork((DebuggingSuiteRepository) debuggingSuiteRepository.getValue(),
                (SelectedNetworkRepository) selectedNetworkRepository.getValue(),
                networkStatusService.getValue());
    }

    public static final PurchaseStatsRepository createPurchaseRecordRepository() {
        // Draws its DAO from the same cached database as the impression and session repositories.
        return new PurchaseStatsRepository(sessionStatsDatabase.getValue().purchaseDao());
    }

    public static final AppEventHandler createAppEventHandler() {
        // Both the toggle and a non-null appId are needed; otherwise the no-op handler is
        // returned.
        if (XMediatorToggles.INSTANCE.isAppEventTrackerEnabled$com_weldedor_android_xmediator_core() && isAppIdSet()) {
            return new AppEventTracker(mediationAdapterUtils, adEventFactory.getValue(),
                    adSessionStatsWriter.getValue());
        }
        return new NoOpAppEventHandler();
    }

    public static final UserSegmentStore createUserSegmentStore() {
        // Stores segments in the main XMediator store, so it needs the Application.
        return new UserSegmentStore(clockSource.getValue(),
                DataStores.createXMediatorStore(getApplication()), sessionProvider.getValue(),
                dispatcherProvider.getValue());
    }

    public static final PurchaseSegmentationReader createPurchaseSegmentationReader() {
        // Reads through the shared segmentation, whichever variant the toggle and appId picked.
        return new PurchaseSegmentationReader(purchaseSegmentation.getValue());
    }

    public static final MetricsPublisher createMetricsPublisher() {
        // Publishes the shared metrics with the shared formatter.
        return new MetricsPublisher(metricsHolder.getValue(),
                metricsFormatter.getValue());
    }

    public static final DefaultHealthCheckBadgeNotifier createHealthCheckBadgeNotifier() {
        // Hands over two factory objects, not resolved values.
        return new DefaultHealthCheckBadgeNotifier(new DelegateFactory(6), new DelegateFactory(7));
    }

    public static final LocalPreferences createLocalPreferences() {
        // Opens the main XMediator store on the Application.
        return new LocalPreferences(DataStores.createXMediatorStore(getApplication()));
    }

    public static final String getVersionName() {
        String version;
        try {
            // getPackageInfo throws when the package is unknown; any exception in this block,
            // including the missing-Application one, returns an empty string.
            PackageManager packageManager = getApplication().getPackageManager();
            Object value = packageName.getValue();
            version = packageManager.getPackageInfo((String) value, 0).versionName;
        } catch (Exception e) {
            return "";
        }
        // PackageInfo.versionName can be null, and null is turned into an empty string as well.
        if (version == null) {
            return "";
        }
        return version;
    }

    public static final boolean isLoomitScope() {
        // Building the debugging suite repository just to ask its scope pulls in its nine
        // collaborators on first call.
        return ((DebuggingSuiteRepository) debuggingSuiteRepository.getValue()).isLoomitScope();
    }

    public static final Retrofit createPrimaryRetrofit() {
        // Resolved before the Retrofit is built, so the holder's initializer has run by the time
        // any request is sent.
        interceptorsRegistration.getValue();
        // The host is read once, here; the converter uses the gson holder with the custom type
        // adapters.
        return new Retrofit.Builder().baseUrl(HostSupplier.getHost())
                .addConverterFactory(GsonConverterFactory.create(gson.getValue()))
                .client(primaryHttpClient.getValue()).build();
    }

    public static final AppExitReporter createAppExitReporter() {
        // Returns null below Android 11 (API 30), so callers of this and any holder built from it
        // must accept null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new AppExitReporter(getApplication());
        }
        return null;
    }

    public static final Activity getCurrentActivity() {
        ToggleableActivityProvider provider = ServiceLocator.activityProvider;
        // Throws NullPointerException if activityProvider was never assigned.
        return provider.provide();
    }

    public static final Retrofit createSerializationRetrofit() {
        Lazy cookies;
        // Builds its own client, not derived from baseHttpClient. Its interceptors are added
        // directly rather than through InterceptorRegistry, and its HostSwitchInterceptor uses a
        // HostRewriteHandler whatever the host-switching toggle says.
        return new Retrofit.Builder().baseUrl(HostSupplier.getHost())
                .addConverterFactory(KotlinSerializationConverterFactory.create(Json.Default,
                MediaType.Companion.get("application/json; charset=utf-8")))
                .client(new OkHttpClient.Builder().addInterceptor(new HostSwitchInterceptor(new HostRewriteHandler(hostManager.getValue())))
                .addInterceptor(new HeadersInterceptor(appId, packageNameProvider.getValue(),
                userPropertiesManager, (ConsentProvider) consentProvider.getValue(),
                (CookieManager) (cookies = cookieManagerLazy).getValue())).addInterceptor(new ClientInterceptor(0))
                .cookieJar(new JavaNetCookieJar((CookieManager) cookies.getValue())).build()).build();
    }

    public static final OkHttpClient createBaseHttpClient() {
        // InterceptorRegistry.INSTANCE is installed as one interceptor, and the cookie jar shares
        // the one cookie manager.
        return new OkHttpClient.Builder().addInterceptor(InterceptorRegistry.INSTANCE)
                .cookieJar(new JavaNetCookieJar(cookieManagerLazy.getValue())).build();
    }

    public static final DefaultHealthCheckCollector createHealthCheckCollector() {
        // The collector works with the shared gate resolver, repository, report service and badge
        // notifier, so results it stores are the ones the health check service reads.
        return new DefaultHealthCheckCollector(healthCheckGateResolver.getValue(),
                clockSource.getValue(), new HealthCheckAnalyzerFactory(pluginConfig.getValue()),
                (HealthCheckRepository) healthCheckRepository.getValue(),
                (HealthCheckReportService) healthCheckReportService.getValue(),
                (HealthCheckBadgeNotifier) healthCheckBadgeNotifier.getValue(), getApplication());
    }

    public static final Retrofit createSecondaryPlainRetrofit() {
        // Default Gson, without the custom adapters, and without resolving
        // interceptorsRegistration.
        return new Retrofit.Builder().baseUrl(HostSupplier.getHost()).addConverterFactory(GsonConverterFactory.create())
                .client(secondaryHttpClient.getValue()).build();
    }

    public static final AdEventFactory createAdEventFactory() {
        // Collects initResultHolder, consent, plugin config, segment store and a rule snapshot
        // over ruleRepository; each event factory gets its own UUID generator.
        InitResultHolder initInfo = initResultHolder.getValue();
        UserPropertiesManager userProperties = userPropertiesManager;
        ConsentProvider consent = (ConsentProvider) consentProvider.getValue();
        PluginConfig config = pluginConfig.getValue();
        UserSegmentStore segments = userSegmentStore.getValue();
        RuleSnapshotProvider ruleSnapshot = new RuleSnapshotProvider(ruleRepository.getValue());
        UuidGenerator uuidGenerator = new UuidGenerator();
        return new AdEventFactory(uuidGenerator, userProperties, config, ruleSnapshot, segments, consent, initInfo);
    }

    public static final HealthCheckGateResolver createHealthCheckGateResolver() {
        // The gate resolver reads the same cached health check repository as the service and
        // collector.
        return new HealthCheckGateResolver((HealthCheckRepository) healthCheckRepository.getValue());
    }

    public static final Retrofit createSecondaryRetrofit() {
        // Same as createPrimaryRetrofit apart from the client: the registration holder first, then
        // gson with custom adapters over secondaryHttpClient.
        interceptorsRegistration.getValue();
        return new Retrofit.Builder().baseUrl(HostSupplier.getHost())
                .addConverterFactory(GsonConverterFactory.create(gson.getValue()))
                .client(secondaryHttpClient.getValue()).build();
    }

    /** The fillers of the ad caches, one per cache type, loading through the waterfall loader. */
    public static final AdRepositoryFillerCache getAdRepositoryFillerCache() {
        // Each call builds a new filler cache. The repository factory, ad repository, scope, clock
        // and probe come from holders, and connectivityObserver is the eagerly built one.
        return new AdRepositoryFillerCache(dispatcherProvider.getValue(),
                adRepositoryFactory.getValue(),
                new FillerConfigSource((AdRepository) adRepository.getValue(), scope.getValue(),
                        clockSource.getValue(), networkProbe.getValue()),
                connectivityObserver);
    }

    /** The device's banner size bucket, as the ad-repository inspector shows it. */
    public static final BannerSizeProvider getBannerSizeProvider() {
        // Each call makes a new provider; deviceIdentifier caches one.
        return new BannerSizeProvider(getApplication());
    }

    public static final HybridABTestRepository createHybridABTestRepository() {
        // Keeps AB test data in the main XMediator store.
        return new HybridABTestRepository(DataStores.createXMediatorStore(getApplication()));
    }

    /**
     * Builds the controller behind one interstitial, rewarded or app-open ad of the public API,
     * with its own request id, and tells the health check the ad was created.
     */
    public static FullscreenAdController createFullscreenAdController(String placementId, AdType type, boolean autoLoading,
            SdkInterface sdkInterface) {
        // The short id is derived from a fresh random UUID, so two controllers for the same
        // placement get different request ids.
        String requestId = HelperMethodsKt.short_(UUID.randomUUID());
        // The health check hears of the ad before anything is built, so it counts the creation
        // even if a later step in this method throws.
        HealthCheck.INSTANCE.adCreated(sdkInterface, placementId, type);
        // The cache controller gets the same request id, so its events line up with the
        // controller's logger.
        AdCacheController cacheController = createAdCacheController(placementId, type, requestId);
        return new FullscreenAdController(requestId, placementId, type, dispatcherProvider.getValue(),
                new AdTypeLogger(type, requestId, placementId), new SessionFactory(cacheController),
                cacheController, new LatencyTimer(),
                fullscreenAdRepository(type, placementId), new AdInfoFactory(), ruleRepository.getValue(),
                new LoadableDisposer());
    }

    /**
     * A fullscreen ad loads from its type's cache once the init configured one that fills its
     * placement, else straight through the waterfall loader.
     */
    private static AdRepository fullscreenAdRepository(AdType type, String placementId) {
        // Maps the ad type to its cache type, then asks the factory for the repository configured
        // for that type.
        AdCacheType cacheType = AdRepoModels.Companion.cacheTypeOf(type);
        AdRepositoryImpl cached = adRepositoryFactory.getValue().configured(cacheType);
        // A null from configured, or a cache that does not fill this placement, sends the ad to
        // the shared adRepository, so all such controllers share one WaterfallAdRepository.
        if (cached == null || !AdRepositoryFactory.Companion.fills(type, cacheType, placementId)) return (AdRepository) adRepository.getValue();
        // Each controller gets a new logging wrapper around the shared configured cache.
        return new LoggingAdRepository(cached, cacheType, dispatcherProvider.getValue());
    }

    public static PlacementAdController createPlacementAdController(AdType type, AdCacheType.Settings settings, String placementId) {
        UUID uuid = UUID.randomUUID();
        // A fresh short request id per controller, as in createFullscreenAdController.
        String requestId = HelperMethodsKt.short_(uuid);
        AdTypeLogger logger = new AdTypeLogger(type, requestId, placementId);
        AdCacheController cacheController = createAdCacheController(placementId, type, requestId);
        AdLoaderFactory loaderFactory = adLoaderFactory.getValue();
        // A new Custom cache type is made from the given settings, and the placement resolver
        // lists what it covers.
        AdCacheType.Custom cacheType = new AdCacheType.Custom(settings);
        PlacementLists placementLists = CoreServices.placementResolver.resolve(cacheType);
        List<PlacementEntry> placements = placementLists.placements;
        AdLoader adLoader;
        // Placements listed for ad spaces load through the ad space loader, the rest through the standard waterfall.
        if (kotlin.collections.CollectionsKt.plus(placementLists.additionalPlacements, placements).contains(new PlacementEntry(placementId, false, false))) {
            // Asks the factory's loader provider for the ad space loader of this cache type, on
            // the factory's dispatchers.
            AdSpaceLoader adSpaceLoader = loaderFactory.loaderProvider.provide(cacheType);
            CoroutineContextProvider dispatchers = loaderFactory.dispatcherProvider;
            adLoader = new AdSpaceAdLoader(adSpaceLoader, cacheType, dispatchers);
        } else {
            StandardAdLoaderFactory standardFactory = loaderFactory.standardAdLoaderFactory;
            Application application = standardFactory.application;
            WaterfallSource waterfallSource = standardFactory.waterfallSource;
            LoadRegistry registry = standardFactory.loadRegistry;
            CoroutineContextProvider dispatchers = standardFactory.dispatcherProvider;
            // Builds the StandardAdLoader directly from the standard factory's fields, so any
            // change to how that factory makes loaders does not reach this path.
            StandardAdLoader standardLoader = new StandardAdLoader(application, waterfallSource, cacheType, registry, dispatchers);
            adLoader = new WrappedAdLoader(standardLoader, cacheType);
        }
        CoroutineContextProvider coreDispatchers = dispatcherProvider.getValue();
        TimeProvider time = timeProvider.getValue();
        AdImpressionRecorder impressionRecorder = adImpressionRecorder.getValue();
        LoadedAdRegistry loadedAds = loadedAdRegistry.getValue();
        // Tracks the loaded ad under this controller's request id in the shared loaded-ad
        // registry.
        LoadedAdTracker loadedAdTracker = new LoadedAdTracker(requestId, placementId, type, loadedAds);
        // Reports lifecycle events through the same cache controller and the shared impression
        // recorder.
        AdLifecycleReporter lifecycleReporter = new AdLifecycleReporter(type, cacheController, time, impressionRecorder, loadedAdTracker);
        AdapterClassRegistry adapterClasses = adapterClassRegistry.getValue();
        PlacementLogger placementLog = placementLogger.getValue();
        AdRulesProvider rules = adRulesProvider.getValue();
        // Each controller gets its own state holder.
        AdStateHolder stateHolder = new AdStateHolder();
        return new PlacementAdController(requestId, placementId, type, coreDispatchers, logger, lifecycleReporter,
                cacheController, stateHolder, adLoader, adapterClasses, placementLog, rules);
    }

    @NotNull
    public static AdRequestLoader createAdRequestLoader(@NotNull AdRequestTimer timer, @NotNull String placementId,
            @NotNull AdCacheType adCacheType, @Nullable Banner.Size size, @NotNull LoadResultHandler resultHandler,
            @NotNull AdapterLoader adapterLoader) {
        // Needs the Application, so it throws before the application field is set.
        Application application = getApplication();
        // Maps the cache type to an ad type for the load parameters.
        AdType type = AdCacheTypeMapper.map(adCacheType);
        CoroutineContextProvider dispatchers = dispatcherProvider.getValue();
        AdapterStatusMapper statusMapper = adapterStatusMapper.getValue();
        InitConfigProvider configProvider = initConfigProvider.getValue();
        MediationAdapterUtils adapterUtils = mediationAdapterUtils;
        LoadParams loadParams = new LoadParams(placementId, application, type, size, dispatchers, statusMapper,
                configProvider, adapterUtils);
        AdConfigRegistry configRegistry = ServiceLocator.adConfigRegistry;
        // Each request gets its own listener registry inside its AdSpaceLoadRequest.
        ListenerRegistry listenerRegistry = new ListenerRegistry();
        AdSpaceLoadRequest adSpaceLoadRequest = new AdSpaceLoadRequest(adCacheType, listenerRegistry);
        return new AdRequestLoader(loadParams, configRegistry, timer, adSpaceLoadRequest, placementId, adCacheType,
                resultHandler, adapterLoader);
    }

    @NotNull
    public static AdRequestHandler createAdRequestHandler(@NotNull String placementId, @NotNull AdRequestConfig config,
            @NotNull AdRequestListener listener, @NotNull Application application, @NotNull String epoch) {
        // Combines per-request arguments with the shared status mapper, plugin config, time
        // provider and the activityProvider field as it stands now.
        AdapterStatusMapper statusMapper = adapterStatusMapper.getValue();
        PluginConfig plugin = ServiceLocator.pluginConfig.getValue();
        TimeProvider time = timeProvider.getValue();
        ToggleableActivityProvider provider = ServiceLocator.activityProvider;
        return new AdRequestHandler(placementId, config, listener, statusMapper, plugin, time, application, epoch,
                provider);
    }

    @NotNull
    public static AdCacheController createAdCacheController(@NotNull String placementId, @NotNull AdType type,
            @Nullable String requestId) {
        // Each controller gets its own AdCacheRepository over the shared metrics holder.
        AdCacheRepository cacheRepository = new AdCacheRepository(type, metricsHolder.getValue());
        CoreServices coreServices = CoreServices.INSTANCE;
        // The ad type's config is read from CoreServices when the controller is built.
        AdTypeConfigDTO typeConfig = coreServices.adTypeConfig(type);
        AdSessionStatsWriter statsWriter = adSessionStatsWriter.getValue();
        EventPayloadFactory factory = new EventPayloadFactory(placementId, type, coreServices);
        // The viewer event combines the shared clock, event viewer repository, the test-device
        // store cast to ShakeDetectionToggle, and the debugging suite repository.
        SaveViewerEvent event = new SaveViewerEvent(clockSource.getValue(),
                eventViewerRepository.getValue(),
                (ShakeDetectionToggle) shakeDetectionToggle.getValue(),
                (DebuggingSuiteRepository) debuggingSuiteRepository.getValue());
        DiscardReporter discards = (DiscardReporter) discardReporter.getValue();
        CoroutineContextProvider dispatchers = dispatcherProvider.getValue();
        // A new UUID generator and EventPayloadFactory per controller; the discard reporter,
        // dispatchers and ad event factory are shared.
        UuidGenerator uuidGenerator = new UuidGenerator();
        AdEventFactory eventFactory = adEventFactory.getValue();
        return new AdCacheController(cacheRepository, typeConfig, statsWriter, eventFactory, factory, event, requestId,
                discards, uuidGenerator, dispatchers);
    }
}

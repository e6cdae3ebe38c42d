package com.weldedor.android.xmediator.core.internal;

/**
 * One class backs many lazy factory lambdas. Each selector calls one ServiceLocator method, and
 * only when invoke runs.
 */
public final class StaticFactory implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors are positional, so renumbering a case changes what every existing instance
        // produces. Any unlisted value, negatives included, falls through to createSerializationRetrofit.
        switch (this.selector) {
            case 0:
                return ServiceLocator.createBaseHttpClient();
            case 1:
                return ServiceLocator.createClockSource();
            case 2:
                return ServiceLocator.createTimeProvider();
            case 3:
                return ServiceLocator.createAdSessionStatsWriter();
            case 4:
                return ServiceLocator.createFileErrorStore();
            case 5:
                return ServiceLocator.createInstallInfoStore();
            case 6:
                return new MetricsFormatter();
            case 7:
                return ServiceLocator.createErrorLogQueue();
            case 8:
                return ServiceLocator.createErrorLogUploader();
            case 9:
                return ServiceLocator.createDebuggingSuiteRepository();
            case 10:
                return ServiceLocator.createLoggersFactory();
            case 11:
                return ServiceLocator.createSessionInfoProvider();
            case 12:
                return ServiceLocator.createLongTimeoutHttpClient();
            case 13:
                return ServiceLocator.createIoScope();
            case 14:
                return ServiceLocator.createInitConfigProvider();
            case 15:
                return ServiceLocator.createAdapterClassRegistry();
            case 16:
                return ServiceLocator.createConfigRepository();
            case 17:
                return ServiceLocator.createAdapterInfoProvider();
            case 18:
                return ServiceLocator.createUserSegmentTracker();
            case 19:
                return ServiceLocator.createAdapterStatusMapper();
            case 20:
                return ServiceLocator.createEventViewerRepository();
            case 21:
                return ServiceLocator.createDataStoreHostRepository();
            case 22:
                return ServiceLocator.createHostManager();
            case 23:
                return ServiceLocator.createCacheStorage();
            case 24:
                return ServiceLocator.createDefaultHttpClient();
            case 25:
                return ServiceLocator.createCacheStorageReader();
            case 26:
                return ServiceLocator.createHostSwitchInterceptor();
            case 27:
                return ServiceLocator.createGson();
            case 28:
                // registerInterceptors is dispatched the same way as the factories, and its return
                // value is passed through unchanged.
                return ServiceLocator.registerInterceptors();
            default:
                return ServiceLocator.createSerializationRetrofit();
        }
    }

    public /* synthetic */ StaticFactory(int selector) {
        this.selector = selector;
    }

    public final /* synthetic */ int selector;
}

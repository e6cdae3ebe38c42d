package com.weldedor.android.xmediator.core.internal;

/**
 * One class backs many lazy factory lambdas. Each selector calls one ServiceLocator method, and
 * only when invoke runs.
 */
public final class SdkCallSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors are positional, so renumbering a case changes what every existing instance
        // produces. Any unlisted value, negatives included, falls through to createGsonRetrofit.
        switch (this.selector) {
            case 0:
                return ServiceLocator.createDeviceInfoProvider();
            case 1:
                return ServiceLocator.createSessionRepository();
            case 2:
                return ServiceLocator.createStatsRepository();
            case 3:
                return ServiceLocator.createConsentRepository();
            case 4:
                return ServiceLocator.createEventTracker();
            case 5:
                return ServiceLocator.createInstallationIdProvider();
            case 6:
                return ServiceLocator.createAppInfoProvider();
            case 7:
                return ServiceLocator.createSharedPreferences();
            case 8:
                return ServiceLocator.createDebuggingSuiteService();
            case 9:
                return ServiceLocator.createDebuggingSuiteRepository();
            case 10:
                return ServiceLocator.createDebuggingSuiteLogger();
            case 11:
                return ServiceLocator.createDebuggingSuiteState();
            case 12:
                return ServiceLocator.createTimeoutHttpClient();
            case 13:
                return ServiceLocator.createCoroutineScope();
            case 14:
                return ServiceLocator.createNetworkMonitor();
            case 15:
                return ServiceLocator.createUserPropertiesRepository();
            case 16:
                return ServiceLocator.createConfigurationRepository();
            case 17:
                return ServiceLocator.createAdapterRegistry();
            case 18:
                return ServiceLocator.createSegmentationRepository();
            case 19:
                return ServiceLocator.createClock();
            case 20:
                return ServiceLocator.createEventsDispatcher();
            case 21:
                return ServiceLocator.createHttpClient();
            case 22:
                return ServiceLocator.createHeadersInterceptor();
            case 23:
                return ServiceLocator.createTopicsRepository();
            case 24:
                return ServiceLocator.cloneHttpClient();
            case 25:
                return ServiceLocator.createTrackingService();
            case 26:
                return ServiceLocator.createHostInterceptor();
            case 27:
                return ServiceLocator.createGson();
            case 28:
                // registerInterceptors is dispatched the same way as the factories, and its return
                // value is passed through unchanged.
                return ServiceLocator.registerInterceptors();
            default:
                return ServiceLocator.createGsonRetrofit();
        }
    }

    public /* synthetic */ SdkCallSupplier(int selector) {
        this.selector = selector;
    }

    public final /* synthetic */ int selector;
}

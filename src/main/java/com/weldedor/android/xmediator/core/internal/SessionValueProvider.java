package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * The ServiceLocator call for the chosen kind runs only when invoke is called, and runs again on
 * every call. Callers depend on these kind numbers, so renumbering a case changes what existing
 * call sites receive.
 */
public final class SessionValueProvider implements Function0 {
    public final int kind;

    public SessionValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ServiceLocator.provideAdRepository();
            case 1:
                return ServiceLocator.provideConfigRepository();
            case 2:
                return ServiceLocator.provideConsentRepository();
            case 3:
                return ServiceLocator.provideAnalyticsClient();
            case 4:
                return ServiceLocator.sessionRepository();
            case 5:
                return ServiceLocator.provideWaterfallCache();
            case 6:
                return ServiceLocator.provideEventTracker();
            case 7:
                return ServiceLocator.provideHttpClient();
            case 8:
                return ServiceLocator.provideDeviceInfoProvider();
            case 9:
                return ServiceLocator.getAppHealthMessagingClient();
            case 10:
                return ServiceLocator.provideNetworkInfoProvider();
            case 11:
                return ServiceLocator.provideLifecycleTracker();
            case 12:
                return ServiceLocator.provideCrashReporter();
            case 13:
                return ServiceLocator.provideErrorStore();
            case 14:
                return ServiceLocator.provideClock();
            case 15:
                return ServiceLocator.provideUserPropertiesStore();
            case 16:
                return ServiceLocator.provideCappingRepository();
            case 17:
                return ServiceLocator.provideImpressionTracker();
            case 18:
                return ServiceLocator.sessionStats();
            case 19:
                return ServiceLocator.provideSegmentationRepository();
            case 20:
                return ServiceLocator.provideStatsDatabase();
            case 21:
                return ServiceLocator.providePurchaseRepository();
            case 22:
                return ServiceLocator.provideInstallationIdProvider();
            case 23:
                return ServiceLocator.provideConnectivityMonitor();
            case 24:
                return ServiceLocator.getResourceProvider();
            case 25:
                return ServiceLocator.getPackageManagerProvider();
            case 26:
                return ServiceLocator.provideMemoryInfoProvider();
            case 27:
                return ServiceLocator.getAppWebViewUserAgentProvider();
            case 28:
                return ServiceLocator.provideDnsInfoProvider();
            // Any kind above 28, or a negative one, yields the locale provider instead of failing.
            // A mistyped kind therefore goes unnoticed.
            default:
                return ServiceLocator.provideLocaleProvider();
        }
    }
}

package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * The ServiceLocator call for the chosen kind runs only when invoke is called, and runs again on
 * every call. Callers depend on these kind numbers, so renumbering a case changes what existing
 * call sites receive.
 */
public final class InstanceFactory implements Function0 {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AdRulesProvider();
            case 1:
                return ServiceLocator.createMemoryTelemetry();
            case 2:
                return ServiceLocator.createHealthCheckReportService();
            case 3:
                return ServiceLocator.createRuleRepository();
            case 4:
                return ServiceLocator.createDiscardedInstanceRepository();
            case 5:
                return ServiceLocator.createDiscardEventForwarder();
            case 6:
                return ServiceLocator.createTestModeWaterfallRepository();
            case 7:
                return ServiceLocator.createAdSpaceWaterfallService();
            case 8:
                return ServiceLocator.createWaterfallService();
            case 9:
                return ServiceLocator.createStandardAdLoaderFactory();
            case 10:
                return ServiceLocator.createConsentInfoRepository();
            case 11:
                return ServiceLocator.createAdSpaceLoaderFactory();
            case 12:
                return ServiceLocator.createConsentGatherer();
            case 13:
                return ServiceLocator.createHealthCheckBadgeNotifier();
            case 14:
                return ServiceLocator.createRequestIdentity();
            case 15:
                return ServiceLocator.createAdSpaceLoaderPool();
            case 16:
                return new AdSpaceRegistry();
            case 17:
                return ServiceLocator.createAdSpaceLoaderProvider();
            case 18:
                return ServiceLocator.createAdLoaderFactory();
            case 19:
                return ServiceLocator.createSessionStatsDatabase();
            case 20:
                return ServiceLocator.createSessionRecordRepository();
            case 21:
                return new SessionStatsSettings();
            case 22:
                return ServiceLocator.createApplicationInfo();
            case 23:
                return ServiceLocator.createStatsLoader();
            case 24:
                return ServiceLocator.createAppLifecycleMonitor();
            case 25:
                return ServiceLocator.createSessionStatsTracker();
            case 26:
                return ServiceLocator.createAdImpressionRecorder();
            case 27:
                return ServiceLocator.createSessionProvider();
            case 28:
                return new MediationInitializer();
            // Any kind above 28, or a negative one, yields the X3M network repository instead of failing.
            // A mistyped kind therefore goes unnoticed.
            default:
                return ServiceLocator.createX3MNetworkRepository();
        }
    }
}

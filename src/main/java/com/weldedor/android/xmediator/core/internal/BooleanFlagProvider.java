package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Only kinds 6 and 14 return a Boolean. Every other kind returns a ServiceLocator object, and the
 * lookup runs again on each invoke.
 */
public final class BooleanFlagProvider implements Function0 {
    public final int kind;

    public BooleanFlagProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ServiceLocator.provideMediationClient();
            case 1:
                return ServiceLocator.provideInitializer();
            case 2:
                return ServiceLocator.provideLoadScheduler();
            case 3:
                return ServiceLocator.provideAdLoader();
            case 4:
                return ServiceLocator.provideBidder();
            case 5:
                return ServiceLocator.provideWaterfallRepository();
            case 6:
                // Boxed because invoke returns Object. The flag is read at invoke time, not at
                // construction.
                return Boolean.valueOf(ServiceLocator.isLoggingEnabled());
            case 7:
                return ServiceLocator.getXMediatorToggles();
            case 8:
                return ServiceLocator.provideAppVersionProvider();
            case 9:
                return ServiceLocator.getExternalApiInterceptor();
            case 10:
                return ServiceLocator.provideRetryPolicy();
            case 11:
                return ServiceLocator.provideJsonParser();
            case 12:
                return ServiceLocator.provideScheduler();
            case 13:
                return ServiceLocator.provideTimeProvider();
            case 14:
                return Boolean.valueOf(ServiceLocator.isStrictModeEnabled());
            case 15:
                return ServiceLocator.provideMainThreadExecutor();
            case 16:
                return ServiceLocator.createKeyValueStore();
            case 17:
                return ServiceLocator.provideNotificationCenter();
            case 18:
                return ServiceLocator.providePlacementRepository();
            case 19:
                return ServiceLocator.provideLoadTracker();
            case 20:
                return ServiceLocator.provideRevenueTracker();
            case 21:
                return ServiceLocator.provideAdTypeMapper();
            case 22:
                return ServiceLocator.provideAdSizeMapper();
            case 23:
                return ServiceLocator.createAutoRetryDeferred();
            case 24:
                return ServiceLocator.provideFillerService();
            case 25:
                return ServiceLocator.provideCacheCleaner();
            case 26:
                return ServiceLocator.provideConfigMapper();
            case 27:
                return ServiceLocator.provideConsentMapper();
            case 28:
                return ServiceLocator.provideConsentStore();
            // Kinds above 28, and negative kinds, fall through to the geo provider.
            default:
                return ServiceLocator.provideGeoProvider();
        }
    }
}

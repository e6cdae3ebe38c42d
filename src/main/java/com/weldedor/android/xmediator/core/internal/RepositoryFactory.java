/*
 * Zero-argument function that maps a fixed integer selector to one action: returning message text,
 * checking initialization, or obtaining a service, store, cache or config object. Selectors below
 * 11 mostly return text or flags, and from 11 on most cases go through ServiceLocator factory
 * methods. Nothing is cached in this class, so each invoke repeats its call.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class RepositoryFactory implements Function0 {
    /**
     * Final and set at construction, so a given instance always performs the same case.
     */
    public final int index;

    public RepositoryFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Callers address cases by number: DiscardedInstanceRepository uses 0 and 1, and
        // ProviderHolder uses 2. Renumbering silently changes their results. Anything above 28 or
        // below 0 falls to createExpirationListener.
        switch (this.index) {
            case 0:
                return DiscardedInstanceRepository.emptyReportMessage();
            case 1:
                return DiscardedInstanceRepository.emptyAddMessage();
            case 2:
                // Boxed to Boolean, because invoke returns Object.
                return ProviderHolder.isEnabled();
            case 3:
                return BannerImpressionTracker2.resumeMessage();
            case 4:
                return BannerImpressionTracker2.impressionCallbackMessage();
            case 5:
                return BannerImpressionTracker2.pauseMessage();
            case 6:
                return AdapterLoader3.loadedState();
            case 7:
                return AdapterLoader3.loadingState();
            case 8:
                return AuctionLogMessages.skippedMessage();
            case 9:
                return InstanceCache.toggleOffMessage();
            case 10:
                return InstanceCache.successEcpmNullMessage();
            case 11:
                return ServiceLocator.createStaticConfigApi();
            case 12:
                return ServiceLocator.createCdnFallbackConfigStore();
            case 13:
                return ServiceLocator.createWaterfallCache();
            case 14:
                return ServiceLocator.createCdnConfigLoader();
            case 15:
                // Cases 15, 17, 18, 20 and 22 construct a fresh object on every invoke.
                return new PackageNameProvider();
            case 16:
                return ServiceLocator.createImageDownloader();
            case 17:
                return new RequestRetryPolicy();
            case 18:
                return new CacheConfig();
            case 19:
                return ServiceLocator.createJsonPreferences();
            case 20:
                return new ConfigRequestFactory();
            case 21:
                return ServiceLocator.createHealthCheckService();
            case 22:
                return new StoredConfigHolder();
            case 23:
                // Case 23 goes through a ServiceLocator getter rather than a create method.
                return ServiceLocator.getSdkConfig();
            case 24:
                return ServiceLocator.createLoadRegistry();
            case 25:
                return ServiceLocator.createWaterfallResponseCache();
            case 26:
                return ServiceLocator.createConfigRepository();
            case 27:
                return ServiceLocator.createCdnBackedConfigRepository();
            case 28:
                return ServiceLocator.createConsentSnapshot();
            default:
                return ServiceLocator.createExpirationListener();
        }
    }
}

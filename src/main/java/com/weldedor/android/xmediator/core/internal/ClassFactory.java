package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Initializer of ServiceLocator's Lazy holders built by kind; each invoke calls the ServiceLocator
 * builder for its kind again.
 */
public final class ClassFactory implements Function0 {
    public final int kind;

    public ClassFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new CappingRule();
            case 1:
                return new CappingRule();
            case 2:
                return ServiceLocator.createHostApi();
            case 3:
                return new CappingRule();
            case 4:
                return ServiceLocator.createAdEventFactory();
            case 5:
                return ServiceLocator.createNetworkStatusMapperService();
            case 6:
                return ServiceLocator.createCookieManager();
            case 7:
                return ServiceLocator.createConsentHolder();
            case 8:
                return ServiceLocator.createAppEventHandler();
            case 9:
                return ServiceLocator.createPurchaseRecordRepository();
            case 10:
                return ServiceLocator.createPurchaseSegmentation();
            case 11:
                return ServiceLocator.createPurchasesClient();
            case 12:
                return ServiceLocator.createPurchaseReporter();
            case 13:
                return ServiceLocator.createAdOpportunityTracker();
            case 14:
                return ServiceLocator.getPackageName();
            case 15:
                return ServiceLocator.createImpressionRecordRepository();
            case 16:
                return ServiceLocator.createImpressionEventStore();
            case 17:
                return ServiceLocator.createPackageManagerService();
            case 18:
                return ServiceLocator.createImpressionEventReader();
            case 19:
                return ServiceLocator.createCappingRulesUpdater();
            case 20:
                return ServiceLocator.createSessionStatsReader();
            case 21:
                return ServiceLocator.createUserPropertiesPublisher();
            case 22:
                return ServiceLocator.createPurchaseSegmentationReader();
            case 23:
                return ServiceLocator.getVersionName();
            case 24:
                return ServiceLocator.createInitResultHolder();
            case 25:
                return new TestDeviceStore(DataStores.createXMediatorStore(ServiceLocator.getApplication()));
            case 26:
                return ServiceLocator.createSelectedNetworkRepository();
            case 27:
                return ServiceLocator.createDispatcherProvider();
            case 28:
                return ServiceLocator.createPlacementRepository();
            default:
                return ServiceLocator.createMetricsHolder();
        }
    }
}

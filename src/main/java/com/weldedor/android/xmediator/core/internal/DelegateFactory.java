package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Only kinds 6 and 14 return a Boolean. Every other kind returns a ServiceLocator object, and the
 * lookup runs again on each invoke.
 */
public final class DelegateFactory implements Function0 {
    public final int kind;

    public DelegateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ServiceLocator.createNetworkRepository();
            case 1:
                return ServiceLocator.createHybridABTestRepository();
            case 2:
                return ServiceLocator.createConsentEventLogger();
            case 3:
                return ServiceLocator.createAppSettingsStore();
            case 4:
                return ServiceLocator.createPluginConfig();
            case 5:
                return ServiceLocator.createNativeCrashReporter();
            case 6:
                // Boxed because invoke returns Object. The flag is read at invoke time, not at
                // construction.
                return Boolean.valueOf(ServiceLocator.isLoomitScope());
            case 7:
                return ServiceLocator.getCurrentActivity();
            case 8:
                return ServiceLocator.createDeferredEventQueue();
            case 9:
                return ServiceLocator.createAppExitReporter();
            case 10:
                return ServiceLocator.createDeferredStarter();
            case 11:
                return ServiceLocator.createAdapterStatusMapperService();
            case 12:
                return ServiceLocator.createNetworkStatusService();
            case 13:
                return ServiceLocator.createMediationService();
            case 14:
                return Boolean.valueOf(ServiceLocator.isInitialized());
            case 15:
                return ServiceLocator.createABTestService();
            case 16:
                return ServiceLocator.createUserSegmentStore();
            case 17:
                return new AppIdentity();
            case 18:
                return ServiceLocator.createMetricsPublisher();
            case 19:
                return ServiceLocator.createLoadedAdRegistry();
            case 20:
                return ServiceLocator.createAdEventObserver();
            case 21:
                return ServiceLocator.createPlacementLogger();
            case 22:
                return ServiceLocator.createCappingAdSpaceFilter();
            case 23:
                return ServiceLocator.getCappingState();
            case 24:
                return ServiceLocator.createCappingEvaluator();
            case 25:
                return ServiceLocator.createTimeoutPolicy();
            case 26:
                return ServiceLocator.createCappingContext();
            case 27:
                return ServiceLocator.createCappingRuleRepository();
            case 28:
                return ServiceLocator.createCappingRuleSet();
            // Kinds above 28, and negative kinds, fall through to the second capping rule.
            default:
                return new CappingRule();
        }
    }
}

package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixInterstitialAdapter;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixRewardedAdapter;
import com.weldedor.xmediator.mediation.mobile_fuse.internal.RenlaRixServerBidder;

// Produces the value selected by id from the captured target when invoked.
public final class LazyDispatchSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * The target must have the type its case casts to. A mismatch throws ClassCastException only
     * when invoke runs, not at construction.
     */
    public final int id;
    public final Object target;

    public LazyDispatchSupplier(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            // Kinds 0, 2-11, 16, 17, 19-28 and the MraidManager default can't compile, and no
            // caller creates them: PluginRegistryProvider, AdFillManager, EmptyPluginRegistry,
            // AppInformationCollector, SegmentationScope, the mibefen SDK's InitializationFailureReason
            // and AdIncidentInfo, and cloudx's AndroidIdProvider, DeviceInfoProvider,
            // UserAgentProvider, LevelPlayIlrd, PublisherReportedIlrd, AdapterMetadataResolver,
            // AdapterPrivacyForwarder and MraidManager are in no file; AdRepositoryInitializer,
            // NativeWrapper, FullscreenServeHelper and googlewaterfall's Initializer declare no such
            // members; RenlaRixInitParams' isTest and RenlaRixBannerAdapter's params are private.
            // Kind 15 takes the default's place.
            // case 0:
            //     return PluginRegistryProvider.adapterFoundMessage((PluginConfig2) this.target);
            case 1:
                return SoftwareInfoProvider.getInstallerPackageName((SoftwareInfoProvider) this.target);
            // case 2:
            //     return AdFillManager.sourceMessage((AdFillSource) this.target);
            // case 3:
            //     return EmptyPluginRegistry.analyticsInitializedMessage((AnalyticsService) this.target);
            // case 4:
            //     return EmptyPluginRegistry.mmpInitializedMessage((MMPService) this.target);
            // case 5:
            //     return AppInformationCollector.collect((AppInformation) this.target);
            // case 6:
            //     return SegmentationScope.runnerMessage((GoogleIUManager.SafeOperationRunner) this.target);
            // case 7:
            //     return AdRepositoryInitializer.initializingMessage((AdRepoModels) this.target);
            // case 8:
            //     return AdRepositoryInitializer.receiverMessage((AdReceiver) this.target);
            // case 9:
            //     return NativeWrapper.recreateNativeAd((NativeWrapper) this.target);
            // case 10: {
            //     RenlaRixInitParams initParams = (RenlaRixInitParams) this.target;
            //     // Cases 10 to 13 read the target's fields when invoked, so they show the state at
            //     // log time, not the state when the supplier was built.
            //     return new StringBuilder("Initializing RenlaRix (test=").append(initParams.isTest).append(')').toString();
            // }
            // case 11: {
            //     RenlaRixBannerAdapter bannerAdapter = (RenlaRixBannerAdapter) this.target;
            //     // hasSignalData shows only whether signalData is non-null, never its content.
            //     return new StringBuilder("Banner adapter load() called with placementId: ")
            //             .append(bannerAdapter.params.placementId).append(" (hasSignalData=").append(bannerAdapter.params.signalData != null).append(')').toString();
            // }
            case 12: {
                RenlaRixInterstitialAdapter interstitialAdapter = (RenlaRixInterstitialAdapter) this.target;
                return new StringBuilder("Interstitial adapter load() called with placementId: ")
                        .append(interstitialAdapter.params.placementId).append(" (hasSignalData=").append(interstitialAdapter.params.signalData != null).append(')').toString();
            }
            case 13: {
                RenlaRixRewardedAdapter rewardedAdapter = (RenlaRixRewardedAdapter) this.target;
                return new StringBuilder("Rewarded adapter load() called with placementId: ")
                        .append(rewardedAdapter.params.placementId).append(" (hasSignalData=").append(rewardedAdapter.params.signalData != null).append(')').toString();
            }
            case 14: {
                ServerBidderAdapterResponse response = (ServerBidderAdapterResponse) this.target;
                RenlaRixServerBidder bidder = RenlaRixServerBidder.INSTANCE;
                // The text shows the buyer_uid server param. If the map lacks that key, the text
                // reads "Using cached token: null".
                return "Using cached token: " + response.getServerParams().get("buyer_uid");
            }
            case 15:
            default:
                // This case uses no target, so any target, even null, works.
                return "Called MibeFenAdQualityService#initialize for SDK version 2.36.1 and adapter version 2.36.1.0";
            // case 16:
            //     return "MibeFen SDK initialization failed: " + ((InitializationFailureReason) this.target).getReadableHumanReason();
            // case 17:
            //     // The text relies on the incident's own toString; a null target prints "null".
            //     return "onAdBlocked: " + (AdIncidentInfo) this.target;
            case 18:
                // The constant name goes into the text. For example, constant X gives "Unknown
                // mediation: X, returning none". A null target throws NullPointerException here.
                return "Unknown mediation: " + ((AdQualityMediation) this.target).name() + ", returning none";
            // case 19:
            //     return FullscreenServeHelper.a((FullscreenServeHelper) this.target);
            // case 20:
            //     return Initializer.c((DefaultLifecycleObserver) this.target);
            // case 21:
            //     return Initializer.b((Initializer$wireProcessLifecycle$observer$1) this.target);
            // case 22:
            //     return AndroidIdProvider.b((AndroidIdProvider) this.target);
            // case 23:
            //     return DeviceInfoProvider.a((DeviceInfoProvider) this.target);
            // case 24:
            //     return UserAgentProvider.a((UserAgentProvider) this.target);
            // case 25:
            //     return LevelPlayIlrd.a((LevelPlayIlrd) this.target);
            // case 26:
            //     return PublisherReportedIlrd.a((PublisherReportedIlrd) this.target);
            // case 27:
            //     return AdapterMetadataResolver.a((AdapterMetadataResolver) this.target);
            // case 28:
            //     return AdapterPrivacyForwarder.b((AdapterPrivacyForwarder) this.target);
            // default:
            //     return MraidManager.a((MraidManager) this.target);
        }
    }
}

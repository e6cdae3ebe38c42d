/*
 * Builds a log message or result lazily: the constructor only captures a numeric selector and two
 * untyped objects, and invoke later casts those objects to the types that selector expects.
 * Selectors 0 to 3 delegate to a static helper and return its result, while the rest concatenate a
 * descriptive string from the objects' properties. Nothing is computed at construction, so reading
 * SDK state and formatting text happen only when invoke runs. The selector and the objects'
 * runtime types must agree; invoke checks nothing, and a mismatch surfaces as a
 * ClassCastException.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.content.Context;

import com.amazon.device.ads.AdError;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinNetworkInitializer;
import com.drabenex.xmediator.mediation.aps.adapter.bidder.ApsBidderAdapter;
import com.drabenex.xmediator.mediation.aps.metamediation.ApsLevelPlayClientBidderAdapter;
import com.drabenex.xmediator.mediation.aps.metamediation.ApsMaxClientBidderAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.drabenex.xmediator.mediation.mintegral.MintegralBannerAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * A lambda wrapper class that holds a reference to a lazy log message.
 */
public final class DeferredLogMessage implements Function0 {
    /**
     * Chooses the branch in invoke; 0 to 28 have their own cases, and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Usually the object whose state is described, such as an adapter or SDK instance; its
     * expected type depends on kind.
     */
    public final Object target;
    /**
     * Secondary input cast by the chosen branch, for example an error, a payload string, a params
     * map or a Context.
     */
    public final Object argument;

    /**
     * Stores the three values as given with no validation; the parameter order is kind, target,
     * argument, unlike the convenience constructor below.
     */
    public DeferredLogMessage(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Recomputes the value on every call, so a message reflects the objects' state at invoke time
     * rather than at construction.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
                        .filterAdapters(
                                (MediationAdapterConfiguration) target,
                                (java.util.List<?>) argument
                        );
            case 1:
                return com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
                        .mapEventParams(
                                (com.drabenex.xmediator.core.api.entities.AppEvent) target,
                                (java.util.List<?>) argument
                        );
            // Cases 2 and 3 hand argument to a static helper (a Function0 to runWithCallback, a
            // NativeView to attachView) and return whatever it returns.
            case 2:
                return com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
                        .runWithCallback(
                                (com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter) target,
                                (Function0) argument
                        );
            case 3:
                return com.drabenex.xmediator.core.domain.native_.NativeAd
                        .attachView(
                                (com.drabenex.xmediator.core.domain.native_.NativeAd) target,
                                (com.drabenex.xmediator.core.api.NativeView) argument
                        );
            case 4:
                // The network is held in argument and the configuration in target (see the
                // two-argument constructor); the network's toString comes first, e.g. "<network>
                // update configuration: <config>".
                return ((com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork) argument)
                        + " update configuration: " + target;
            case 5:
                // Reads the WebView's runtime class name and current URL at invoke time; a null
                // argument throws NullPointerException on getClass.
                return (String) target + " - Found WebView class=" + ((android.webkit.WebView) argument).getClass().getName() + " url=" + ((android.webkit.WebView) argument).getUrl();
            case 6:
                // Only the exception's simple class name and message are included, not its stack
                // trace; a null message prints as "null".
                Exception exception = (Exception) argument;
                return ((com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter) target).formatLog(
                        "Render view failed: Exception: " + exception.getClass().getSimpleName() + " | message " + exception.getMessage()
                );
            case 7:
                // Only the blocked reason is logged, wrapped by the native adapter's own
                // formatLog.
                AdapterLoadError.Blocked blocked = (AdapterLoadError.Blocked) argument;
                return ((com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter) target).formatLog(
                        "Failed to load native ad: " + blocked.getReason()
                );
            case 8:
                AppEvent appEvent = (AppEvent) target;
                Map<String, Object> params = (Map<String, Object>) argument;
                // Distinguishes a missing map from an empty one: null prints "null", an empty map
                // prints "empty", and otherwise the map's toString is used, e.g. {level=3} gives
                // "params: {level=3}".
                return "track app event: " + appEvent.getName() + ", params: " + (params == null ? "null" : params.isEmpty() ? "empty" : params);
            case 9:
                com.applovin.sdk.AppLovinSdkConfiguration configuration = (com.applovin.sdk.AppLovinSdkConfiguration) argument;
                // VERSION is read from the SDK class itself, the initialization flag from the
                // target instance, and the remaining fields from the configuration passed as
                // argument.
                return "Applovin Sdk initialized with config: sdkVersion=" + com.applovin.sdk.AppLovinSdk.VERSION +
                        ", isInitialized=" + ((com.applovin.sdk.AppLovinSdk) target).isInitialized() +
                        ", enabledAmazonAdUnitIds=" + configuration.getEnabledAmazonAdUnitIds() +
                        ", countryCode=" + configuration.getCountryCode() +
                        ", testMode=" + configuration.isTestModeEnabled() +
                        ", consentFlowUserGeography=" + configuration.getConsentFlowUserGeography();
            case 10:
                // Puts the key reported by the SDK instance in target next to the key from the
                // init params in argument, which the message states will not be used.
                return "Sdk was initialized with key: " + ((com.applovin.sdk.AppLovinSdk) target).getSdkKey() + " so current key: " + ((com.drabenex.xmediator.mediation.applovin.AppLovinInitParams) argument).sdkKey + " will not be used.";
            case 11:
                com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd rewardedAd = (com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAd) target;
                HashMap<?, ?> mergedExtras = (HashMap<?, ?>) argument;
                return rewardedAd.describe() + " onAdRevenuePaid mergedExtras: " + mergedExtras;
            case 12:
                AppLovinNetworkInitializer.MediationInitResult.Failed failed = (AppLovinNetworkInitializer.MediationInitResult.Failed) argument;
                // Uses the failure result's error field directly, so the text depends on that
                // object's toString.
                return "Failed to block " + (String) target + ": " + failed.error;
            case 13:
                com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdSpaceUpdater updater = (com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdSpaceUpdater) target;
                String updateAdSpace = (String) argument;
                return updater.describe() + " - updateAdSpace: " + updateAdSpace;
            case 14:
                ApsBidderAdapter bidderAdapter = (ApsBidderAdapter) target;
                AdError error = (AdError) argument;
                // Prints the error code twice, once by its toString and once as its ordinal, which
                // requires the code to be an enum value.
                return bidderAdapter.getAdTypeName() +
                        " SlotId " + bidderAdapter.bidSlot.getBidID() +
                        " with Bidding: error " + error.getMessage() + " code " + error.getCode() + " ordinal " + error.getCode().ordinal();
            case 15:
                ApsLevelPlayClientBidderAdapter clientBidderAdapter = (ApsLevelPlayClientBidderAdapter) target;
                error = (AdError) argument;
                // Prefixes with the ad type's enum name, then the slot's bid ID, then the error's
                // code and message in brackets.
                return clientBidderAdapter.adType.name() +
                        " LevelPlay Mediation - Failed to load slotId " + clientBidderAdapter.bidSlot.getBidID() +
                        ". Error: [code=" + error.getCode() +
                        ", message=" + error.getMessage() + "]";
            case 16:
                ApsMaxClientBidderAdapter maxClientBidderAdapter = (ApsMaxClientBidderAdapter) target;
                error = (AdError) argument;
                // Same layout as the LevelPlay case but without an ad type prefix.
                return "Max Mediation - Failed to load slotId " + maxClientBidderAdapter.bidSlot.getBidID() +
                        ". Error: [code=" + error.getCode() +
                        ", message=" + error.getMessage() + "]";
            case 17:
                FacebookBannerAdapter bannerAdapter = (FacebookBannerAdapter) target;
                String payload = (String) argument;
                // Cases 17 to 22 repeat one pattern per Facebook format: buildLoadAdConfig
                // messages pair the placement ID with the payload string, and onError messages
                // pair it with the error's code and message separated by a slash.
                return "Banner buildLoadAdConfig placement " + bannerAdapter.loadParams.placementId + " with payload " + payload;
            case 18:
                bannerAdapter = (FacebookBannerAdapter) target;
                com.facebook.ads.AdError adError = (com.facebook.ads.AdError) argument;
                return "Banner onError placement " + bannerAdapter.loadParams.placementId + " with " + adError.getErrorCode() + "/" + adError.getErrorMessage();
            case 19:
                FacebookInterstitialAdapter interstitialAdapter = (FacebookInterstitialAdapter) target;
                payload = (String) argument;
                return "Interstitial buildLoadAdConfig placement " + interstitialAdapter.loadParams.placementId + " with payload " + payload;
            case 20:
                interstitialAdapter = (FacebookInterstitialAdapter) target;
                adError = (com.facebook.ads.AdError) argument;
                return "Interstitial onError placement " + interstitialAdapter.loadParams.placementId + " with " + adError.getErrorCode() + "/" + adError.getErrorMessage();
            case 21:
                FacebookRewardedAdapter rewardedAdapter = (FacebookRewardedAdapter) target;
                payload = (String) argument;
                return "Rewarded buildLoadAdConfig placement " + rewardedAdapter.loadParams.placementId + " with payload " + payload;
            case 22:
                rewardedAdapter = (FacebookRewardedAdapter) target;
                adError = (com.facebook.ads.AdError) argument;
                return "Rewarded onError placement " + rewardedAdapter.loadParams.placementId + " with " + adError.getErrorCode() + "/" + adError.getErrorMessage();
            case 23:
                InMobiBannerAdapter mobiBannerAdapter = (InMobiBannerAdapter) target;
                InMobiAdRequestStatus status = (InMobiAdRequestStatus) argument;
                // Cases 23 and 24 differ only in the colon after placementId; both print the
                // request status code followed by its message.
                return "onFailedToLoad placementId " + mobiBannerAdapter.loadParams.placementId + ": with code " + status.getStatusCode() + " -> " + status.getMessage();
            case 24:
                InMobiFullscreenAdapter mobiFullscreenAdapter = (InMobiFullscreenAdapter) target;
                status = (InMobiAdRequestStatus) argument;
                return "onFailedToLoad placementId:" + mobiFullscreenAdapter.loadParams.placementId + ": with code " + status.getStatusCode() + " -> " + status.getMessage();
            case 25:
                MintegralBannerAdapter bannerAdapter5 = (MintegralBannerAdapter) target;
                MBridgeIds mBridgeIds = (MBridgeIds) argument;
                // The banner view may be null, in which case both creative ID and request ID print
                // as "null" instead of throwing.
                return "onLoadSuccessed creativeId " + (bannerAdapter5.bannerView != null ? bannerAdapter5.bannerView.getCreativeIdWithUnitId() : null) + " requestId: " + (bannerAdapter5.bannerView != null ? bannerAdapter5.bannerView.getRequestId() : null) + " for " + mBridgeIds;
            case 26:
                MBridgeSDKImpl mBridgeSDK = (MBridgeSDKImpl) target;
                // Queries the consent status from the SDK instance at invoke time, using the
                // Context supplied as argument.
                return "Init: Success with consent status : " + mBridgeSDK.getConsentStatus((Context) argument);
            case 27:
                InterstitialBidderCustomAdapter interstitialBidderCustomAdapter= (InterstitialBidderCustomAdapter) target;
                mBridgeIds = (MBridgeIds) argument;
                // Same null-guarded pattern as case 25, applied to the adapter's handler.
                return "onResourceLoadSuccess creativeId " + (interstitialBidderCustomAdapter.handler != null ? interstitialBidderCustomAdapter.handler.getCreativeIdWithUnitId(): null) + " requestId: " + (interstitialBidderCustomAdapter.handler != null ? interstitialBidderCustomAdapter.handler.getRequestId() : null) + " for " + mBridgeIds;
            // Java matches cases by value, not position, so kind 28 still reaches case 28 below;
            // every unlisted kind, including negatives and values above 28, lands here and expects
            // an InterstitialMediationCustomAdapter target.
            default:
                InterstitialMediationCustomAdapter interstitialMediationCustomAdapter = (InterstitialMediationCustomAdapter) target;
                mBridgeIds = (MBridgeIds) argument;
                return "onResourceLoadSuccess creativeId " + (interstitialMediationCustomAdapter.interstitialHandler != null ? interstitialMediationCustomAdapter.interstitialHandler.getCreativeIdWithUnitId(): null) + " requestId: " + (interstitialMediationCustomAdapter.interstitialHandler!= null ? interstitialMediationCustomAdapter.interstitialHandler.getRequestId() : null) + " for " + mBridgeIds;
            case 28:
                RewardedBidderCustomAdapter rewardedBidderCustomAdapter = (RewardedBidderCustomAdapter) target;
                mBridgeIds = (MBridgeIds) argument;
                // Same null-guarded pattern for the rewarded bidder's handler, logged under
                // onVideoLoadSuccess.
                return "onVideoLoadSuccess creativeId " + (rewardedBidderCustomAdapter.handler != null ? rewardedBidderCustomAdapter.handler.getCreativeIdWithUnitId(): null) + " requestId: " + (rewardedBidderCustomAdapter.handler != null ? rewardedBidderCustomAdapter.handler.getRequestId() : null) + " for " + mBridgeIds;
        }
    }

    /**
     * Fixes kind to 4 and swaps the roles: the configuration becomes target and the network
     * becomes argument, matching the casts in case 4.
     */
    public DeferredLogMessage(XMediatorMaxPostbidMediationNetwork network, MediationAdapterConfiguration adapterConfiguration) {
        this(4, adapterConfiguration, network);
    }
}

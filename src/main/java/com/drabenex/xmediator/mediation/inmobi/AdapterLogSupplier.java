/*
 * Supplies fixed log text for several ad adapters: an instance stores only a message id, and
 * invoke, the Kotlin Function0 entry point, maps that id through one switch to a constant string.
 * Ids 0 to 28 each have their own case, and no adapter state is read, so the text for a given id
 * never varies.
 */
package com.drabenex.xmediator.mediation.inmobi;

import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;

/**
 * Returns a fixed adapter log message, chosen by the message id.
 */
public final class AdapterLogSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Set once by either constructor and never changed; it is the only input to invoke, so a
     * caller must pass the id of the text it wants.
     */
    public final int messageId;

    public AdapterLogSupplier(int messageId) {
        this.messageId = messageId;
    }

    /**
     * Returns a String typed as Object, as the Function0 interface requires; the id is not range
     * checked, so every int value yields some text.
     */
    @Override
    public final Object invoke() {
        switch (this.messageId) {
            // Ids 0 to 3 give short generic step names with no adapter named, while ids 4 and 5
            // name the Mintegral rewarded adapter's load checks.
            case 0:
                return "Initialization: success";
            case 1:
                return "to load from bid";
            case 2:
                return "to load";
            case 3:
                return "destroy";
            case 4:
                MintegralRewardedAdapter.Companion companion = MintegralRewardedAdapter.Companion;
                return "MintegralRewardedAdapter#onLoad activity is null";
            case 5:
                MintegralRewardedAdapter.Companion companion2 = MintegralRewardedAdapter.Companion;
                return "MintegralRewardedAdapter#onLoad ALREADY_LOADED";
            case 6:
                return "Setting setHasUserConsent with CMP";
            case 7:
                return "InterstitialBidderCustomAdapter#show (fromBid)";
            case 8:
                return "RewardedBidderCustomAdapter#show";
            case 9:
                return "RewardedBidderCustomAdapter#destroy";
            case 10:
                return "InterstitialMediationCustomAdapter#show";
            case 11:
                return "InterstitialMediationCustomAdapter#destroy";
            case 12:
                return "Moloco has not been initialized, context is null";
            case 13:
                return "Adapter destroy() called";
            case 14:
                return "Banner created successfully";
            case 15:
                return "Adapter load() called";
            case 16:
                return "onAdLoadSuccess";
            case 17:
                return "onAdShowSuccess";
            case 18:
                return "onAdClicked";
            case 19:
                return "onAdHidden";
            case 20:
                return "Adapter show() called";
            case 21:
                return "onLoaded";
            case 22:
                return "onRewardedVideoCompleted";
            case 23:
                return "onUserRewarded";
            case 24:
                return "onRewardedVideoStarted";
            case 25:
                PangleBannerC2SAdapter.Companion companion3 = PangleBannerC2SAdapter.Companion;
                return "Banner: onAdLoaded";
            case 26:
                return "Banner: onAdShowed";
            case 27:
                return "Banner: onAdDismissed";
            case 28:
                return "Banner: onAdClicked";
            // Any id outside 0 to 28, for example 29 or -1, reaches this branch and gets the same
            // text as id 27.
            default:
                return "Banner: onAdDismissed";
        }
    }

    // The owner is not kept; only the message id is used.
    public AdapterLogSupplier(Object owner, int messageId) {
        this.messageId = messageId;
    }
}

// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import standin.ads.StandInAd;

public class PAGRewardedAd extends PAGAd<PAGRewardedAdInteractionListener> {
    private PAGRewardedAd(String placementId) {
        super(placementId);
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        StandInAd.later(() -> {
            if (!canFill(placementId)) {
                listener.onError(20001, "No fill for " + placementId);
                return;
            }
            listener.onAdLoaded(new PAGRewardedAd(placementId));
        });
    }

    public void show(Activity activity) {
        showFullscreen(activity, () -> listener.onUserEarnedReward(new PAGRewardItem(1, "reward")));
    }
}

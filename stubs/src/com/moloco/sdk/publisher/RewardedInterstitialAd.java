// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher;

public class RewardedInterstitialAd extends InterstitialAd {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(RewardedInterstitialAdShowListener listener) {
        super.show(listener);
    }

    @Override
    void onShown(InterstitialAdShowListener listener, MolocoAd ad) {
        super.onShown(listener, ad);
        ((RewardedInterstitialAdShowListener) listener).onRewardedVideoStarted(ad);
    }

    @Override
    void onHidden(InterstitialAdShowListener listener, MolocoAd ad) {
        RewardedInterstitialAdShowListener rewardedListener = (RewardedInterstitialAdShowListener) listener;
        rewardedListener.onRewardedVideoCompleted(ad);
        rewardedListener.onUserRewarded(ad);
        super.onHidden(listener, ad);
    }
}

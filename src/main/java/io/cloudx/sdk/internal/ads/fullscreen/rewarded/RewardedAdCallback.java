/*
 * Binds a CXRewardedAd and a selector into a no-argument Kotlin function; invoke() passes the ad
 * to one of four static helpers in CXRewardedAd$load$3 and returns that helper's result.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded;

import kotlin.jvm.functions.Function0;

public final class RewardedAdCallback implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CXRewardedAd ad;

    public RewardedAdCallback(CXRewardedAd ad, int i) {
        this.selector = i;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Selector 3 and any value other than 0, 1 or 2 take the default branch.
        switch (selector) {
            case 0:
                return CXRewardedAd$load$3.h(this.ad);
            case 1:
                return CXRewardedAd$load$3.l(this.ad);
            case 2:
                return CXRewardedAd$load$3.i(this.ad);
            default:
                return CXRewardedAd$load$3.m(this.ad);
        }
    }
}

/*
 * Binds a CXInterstitialAd and a selector into a no-argument Kotlin function; invoke() passes the
 * ad to one of four static helpers in CXInterstitialAd$load$3 and returns that helper's result
 * unchanged.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial;

import kotlin.jvm.functions.Function0;

public final class InterstitialAdCallback implements Function0 {

    public final CXInterstitialAd ad;
    // Picks which lambda body invoke() runs.
    public final int selector;

    public InterstitialAdCallback(CXInterstitialAd ad, int i) {
        this.selector = i;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Selector 3 and any value other than 0, 1 or 2 take the default branch.
        switch (selector) {
            case 0:
                return CXInterstitialAd$load$3.i(this.ad);
            case 1:
                return CXInterstitialAd$load$3.h(this.ad);
            case 2:
                return CXInterstitialAd$load$3.l(this.ad);
            default:
                return CXInterstitialAd$load$3.k(this.ad);
        }
    }
}

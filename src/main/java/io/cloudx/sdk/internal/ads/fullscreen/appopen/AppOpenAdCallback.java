/*
 * Binds a CXAppOpenAd and a selector into a no-argument Kotlin function; invoke() passes the ad to
 * one of four static helpers in CXAppOpenAd$load$3 and returns that helper's result.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen;

import kotlin.jvm.functions.Function0;

public final class AppOpenAdCallback implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CXAppOpenAd ad;

    public AppOpenAdCallback(CXAppOpenAd ad, int i) {
        this.selector = i;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Selector 3 and any value other than 0, 1 or 2 take the default branch.
        switch (selector) {
            case 0:
                return CXAppOpenAd$load$3.m(this.ad);
            case 1:
                return CXAppOpenAd$load$3.k(this.ad);
            case 2:
                return CXAppOpenAd$load$3.a(this.ad);
            default:
                return CXAppOpenAd$load$3.l(this.ad);
        }
    }
}

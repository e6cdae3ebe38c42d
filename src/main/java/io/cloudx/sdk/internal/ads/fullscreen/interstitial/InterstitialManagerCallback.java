/*
 * One-argument Kotlin function that casts its input to InterstitialManager and returns
 * CXInterstitialAd$load$3.a's result for it.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial;

import kotlin.jvm.functions.Function1;

public final class InterstitialManagerCallback implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return CXInterstitialAd$load$3.a((InterstitialManager) obj);
    }
}

/*
 * Two-argument Kotlin function that casts its inputs to an InterstitialAdapterWrapperEvent and a
 * CloudXAd, in that order, and returns InterstitialManager.mapToFullscreenEvent applied to them.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial;

import io.cloudx.sdk.CloudXAd;

import kotlin.jvm.functions.Function2;

public final class InterstitialEventHandler implements Function2 {

    @Override
    public final Object invoke(Object event, Object ad) {
        return InterstitialManager.mapToFullscreenEvent((InterstitialAdapterWrapperEvent) event, (CloudXAd) ad);
    }
}

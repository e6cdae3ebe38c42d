package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import io.cloudx.sdk.CloudXInterstitialAd
import io.cloudx.sdk.CloudXInterstitialListener
import io.cloudx.sdk.internal.ads.fullscreen.CXFullscreenAd
import io.cloudx.sdk.internal.util.CXResult

/** The interstitial [io.cloudx.sdk.CloudX.createInterstitial] hands out (see [CXFullscreenAd]). */
internal class CXInterstitialAd(
    adUnitId: String,
    createManager: () -> CXResult<InterstitialManager>,
) : CXFullscreenAd<InterstitialManager, CloudXInterstitialListener>(adUnitId, createManager, { listener = it }),
    CloudXInterstitialAd {
    override fun isAdReady(): Boolean = manager?.isAdReady() == true
}

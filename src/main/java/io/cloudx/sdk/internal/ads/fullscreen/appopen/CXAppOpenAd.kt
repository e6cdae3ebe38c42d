package io.cloudx.sdk.internal.ads.fullscreen.appopen

import io.cloudx.sdk.CloudXAppOpenAd
import io.cloudx.sdk.CloudXAppOpenListener
import io.cloudx.sdk.internal.ads.fullscreen.CXFullscreenAd
import io.cloudx.sdk.internal.util.CXResult

/** The app-open ad [io.cloudx.sdk.CloudX.createAppOpen] hands out (see [CXFullscreenAd]). */
internal class CXAppOpenAd(
    adUnitId: String,
    createManager: () -> CXResult<AppOpenManager>,
) : CXFullscreenAd<AppOpenManager, CloudXAppOpenListener>(adUnitId, createManager, { listener = it }), CloudXAppOpenAd {
    override fun isAdReady(): Boolean = manager?.isAdReady() == true
}

package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import io.cloudx.sdk.CloudXRewardedAd
import io.cloudx.sdk.CloudXRewardedListener
import io.cloudx.sdk.internal.ads.fullscreen.CXFullscreenAd
import io.cloudx.sdk.internal.util.CXResult

/** The rewarded ad [io.cloudx.sdk.CloudX.createRewarded] hands out (see [CXFullscreenAd]). */
internal class CXRewardedAd(
    adUnitId: String,
    createManager: () -> CXResult<RewardedManager>,
) : CXFullscreenAd<RewardedManager, CloudXRewardedListener>(adUnitId, createManager, { listener = it }), CloudXRewardedAd {
    override val isAdReady: Boolean
        get() = manager?.isAdReady == true
}

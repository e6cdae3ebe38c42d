/*
 * Maps a Pangle rewarded load result onto the continuation supplied by
 * PangleRewardedC2SAdapter.getBids. onAdLoaded resumes with a success carrying the price, the ad
 * cached under "rewarded_request" and the slot's bid type. onError resumes with a RequestFailed
 * error holding the SDK code and message, then logs a warning.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleRewardedLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleRewardedC2SAdapter
): PAGRewardedAdLoadListener {

    override fun onAdLoaded(ad: PAGRewardedAd) {
        XMediatorLogger.info(Category.loggerCategory) { "ON_AD_LOADED: ${adapter.bidSlot}" }
        // A price is kept only when the value under "price" is a Double, then narrowed to Float,
        // so 3.0 gives 3.0f and a missing or non-Double value gives null.
        val pa = ad.mediaExtraInfo["price"] as? Double
        val npa = pa?.toFloat()
        continuation.resume(
            success(
                BidderAdapterResponse(
                    price = npa,
                    caches = mapOf("rewarded_request" to ad),
                    bidType = adapter.bidSlot.bidType
                )
            )
        )
    }

    override fun onError(code: Int, message: String?) {
        continuation.resume(error(AdapterLoadError.RequestFailed(code, errorMessage = message)))
        XMediatorLogger.warning(Category.loggerCategory) { "ON ERROR: $code - $message" }
    }
}

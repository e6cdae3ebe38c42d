/*
 * Converts a Pangle interstitial load result into the bid result that resumes the adapter's
 * continuation. A loaded ad gives a success with its price, the ad cached under
 * "interstitial_request" and the slot's bid type. A failure gives a RequestFailed error with the
 * SDK code and message, with the warning logged after resuming.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleInterstitialLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleInterstitialC2SAdapter
): PAGInterstitialAdLoadListener {

    override fun onAdLoaded(ad: PAGInterstitialAd) {
        XMediatorLogger.info(Category.loggerCategory) { "ON_AD_LOADED: ${adapter.bidSlot}" }
        // Only a Double under "price" yields a price, narrowed to Float, so 0.5 gives 0.5f, while
        // a missing key or another boxed type gives null.
        val pa = ad.mediaExtraInfo["price"] as? Double
        val npa = pa?.toFloat()
        continuation.resume(
            success(
                BidderAdapterResponse(
                    price = npa,
                    caches = mapOf("interstitial_request" to ad),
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

/*
 * Turns a Pangle banner load outcome into the bid result. onAdLoaded resumes the continuation with
 * a success holding the price, the loaded ad cached under "banner_request" and the slot's bid
 * type. onError resumes it with a RequestFailed error carrying the SDK code and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleBannerLoadListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: PangleBannerC2SAdapter
): PAGBannerAdLoadListener {

    override fun onAdLoaded(ad: PAGBannerAd) {
        XMediatorLogger.info(Category.loggerCategory) { "ON_AD_LOADED: ${adapter.bidSlot}" }
        // The price is kept only when the value under "price" is boxed as a Double, then narrowed
        // to Float. For example, 1.25 becomes 1.25f, while a missing key or another type, such as
        // an Integer 2, gives null.
        val price = ad.mediaExtraInfo["price"] as? Double
        val nPrice = price?.toFloat()
        continuation.resume(
            success(
                BidderAdapterResponse(
                    price = nPrice,
                    caches = mapOf("banner_request" to ad),
                    bidType = adapter.bidSlot.bidType
                )
            )
        )
    }

    override fun onError(code: Int, message: String?) {
        XMediatorLogger.warning(Category.loggerCategory) { "ON ERROR: $code - $message" }
        continuation.resume(error(AdapterLoadError.RequestFailed(code, errorMessage = message)))
    }
}

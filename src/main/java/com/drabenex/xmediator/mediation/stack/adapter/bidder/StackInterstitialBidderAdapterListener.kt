/*
 * Bridges InterstitialRequest callbacks to the suspended getBids call of
 * StackInterstitialBidderAdapter. Whichever of expiry, failure or success the SDK reports, the
 * listener builds the matching Either value and resumes the continuation handed over by
 * wrapCallback. Expiry and failure are logged as warnings; success is not logged.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory

import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

/**
 * Keeps the adapter so the success path can read bidSlot.bidType and the expiry log can print the
 * adapter.
 */
internal class StackInterstitialBidderAdapterListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackInterstitialBidderAdapter
) : InterstitialRequest.AdRequestListener {

    override fun onRequestExpired(adRequest: InterstitialRequest) {
        XMediatorLogger.warning(Category.loggerCategory) { "InterstitialBidRequest->onRequestExpired $adapter" }

        val error: AdapterLoadError =
            AdapterLoadError.RequestFailed(errorMessage = "expired")
        continuation.resume(error.error())
    }

    /**
     * Failure keeps the SDK's error code as adapterCode and its message as errorMessage, so
     * callers can tell SDK failures apart from expiry, which has no code.
     */
    override fun onRequestFailed(adRequest: InterstitialRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.loggerCategory) { "InterstitialBidRequest->onRequestFailed - bMError:${bmError.message}" }

        val error: AdapterLoadError =
            AdapterLoadError.RequestFailed(adapterCode = bmError.code, errorMessage = bmError.message)
        continuation.resume(error.error())
    }

    /**
     * The loaded request travels with the bid under "interstitial_request" in caches, and the
     * price is narrowed from the SDK value with toFloat.
     */
    override fun onRequestSuccess(adRequest: InterstitialRequest, auctionResult: AuctionResult) {
        val response = BidderAdapterResponse(
            price = auctionResult.price.toFloat(),
            caches = mapOf("interstitial_request" to adRequest),
            bidType = adapter.bidSlot.bidType
        )
        continuation.resume(response.success())
    }
}

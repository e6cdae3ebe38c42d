/*
 * Turns the SDK's three banner request outcomes into the single Either that
 * StackBannerBidderAdapter.getBids is suspended on. Expiry and failure both become
 * AdapterLoadError.RequestFailed, while success becomes a BidderAdapterResponse. Each callback
 * ends by resuming the continuation it was built with. The adapter reference is used only for the
 * expiry log line and for reading the slot's bid type.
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

import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

internal class StackBannerBidderAdapterListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackBannerBidderAdapter
) : BannerRequest.AdRequestListener {

    /**
     * Expiry carries no SDK error, so the resulting error has only the message "expired" and no
     * adapterCode.
     */
    override fun onRequestExpired(adRequest: BannerRequest) {
        XMediatorLogger.warning(Category.loggerCategory) { "BannerBidRequest->onRequestExpired $adapter" }

        val error: AdapterLoadError =
            AdapterLoadError.RequestFailed(errorMessage = "expired")
        continuation.resume(error.error())
    }

    override fun onRequestFailed(adRequest: BannerRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.loggerCategory) { "BannerBidRequest->onRequestFailed - bMError:${bmError.message}" }

        val error: AdapterLoadError =
            AdapterLoadError.RequestFailed(adapterCode = bmError.code, errorMessage = bmError.message)
        continuation.resume(error.error())
    }

    /**
     * toFloat narrows the SDK's price to single precision. The request object itself is stored
     * under "banner_request", and bidType is copied from the adapter's slot even when it is null.
     */
    override fun onRequestSuccess(adRequest: BannerRequest, auctionResult: AuctionResult) {
        val response = BidderAdapterResponse(
            price = auctionResult.price.toFloat(),
            caches = mapOf("banner_request" to adRequest),
            bidType = adapter.bidSlot.bidType
        )
        continuation.resume(response.success())
    }
}

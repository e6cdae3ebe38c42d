/*
 * Bridges the DTB SDK's ad callback to the suspended getBids coroutine, resuming its continuation
 * with either a load error or a built bidder response.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.utils.loggerCategory

internal class ApsBidderAdapterDtbAdCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: ApsBidderAdapter,
    private val bidType: BidType?
) : DTBAdCallback {

    /**
     * The adapter code is the ordinal of the SDK error code enum, so its value depends on that
     * enum's declaration order.
     */
    override fun onFailure(e: AdError) {
        XMediatorLogger.warning(Category.loggerCategory) { "${adapter.getAdTypeName()} load failure: $e" }
        continuation.resume(
            AdapterLoadError.RequestFailed(
                adapterCode = e.code.ordinal,
                errorMessage = e.message
            ).error()
        )
    }

    /**
     * The response is cached before resuming, so a later getBids for the same bid ID reuses it
     * instead of requesting again; with no cache nothing is saved.
     */
    override fun onSuccess(response: DTBAdResponse) {
        val responseCache = adapter.responseCache
        if (responseCache != null) {
            val bidID = adapter.bidSlot.bidID
            XMediatorLogger.info(Category.loggerCategory) { "Saving DTB Ad Response with bidID $bidID" }
            responseCache.put(bidID, response)
        }
        // bidType is the slot's raw type and may be null, unlike the cached path, which
        // substitutes MRAID.
        continuation.resume(
            adapter.buildBidderAdapterResponse(response, bidType).success()
        )
    }
}

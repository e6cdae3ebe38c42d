/*
 * Turns the Vungle SDK's bid-token callbacks into a result for a suspended caller. A collected
 * token is wrapped in a server-bidder response, while a token error resumes the continuation with
 * an Initialization error.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BidTokenCallback

internal class ServerParamsBidTokenCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
) : BidTokenCallback {

    /**
     * The token travels under the single key buyer_uid in the response map, and the full token is
     * also written to the info log.
     */
    override fun onBidTokenCollected(biddingToken: String) {
        XMediatorLogger.info(Category.loggerCategory) { "Bid token collected: $biddingToken" }
        continuation.resume(
            success(
                ServerBidderAdapterResponse(
                    mapOf(
                        "buyer_uid" to biddingToken,
                    )
                )
            )
        )
    }

    /**
     * The error message is only logged, so the caller receives AdapterLoadError.Initialization
     * with no detail from the SDK.
     */
    override fun onBidTokenError(errorMessage: String) {
        XMediatorLogger.info(Category.loggerCategory) { "Bid token error: $errorMessage" }
        continuation.resume(error(AdapterLoadError.Initialization))
    }

}

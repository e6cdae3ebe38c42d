/*
 * Turns one load from an AdCallbackWrapper into a bid for the prebid flow. A failed load passes
 * its AdapterLoadError through unchanged, and a successful one becomes a BidderAdapterResponse
 * priced from the load info.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

internal class AppLovinBidderAdapter(
    private val bidSource: AdCallbackWrapper,
    private val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Each getBids call runs bidSource.load() once.
        return when(val result = bidSource.load()) {
            is Either.Error -> result.error.error()
            is Either.Success -> {
                val adLoadInfo = result.value
                // The wrapper itself goes into caches under "cached_ad". The winning partner id
                // fills both bidInfo and partnerId, while bidType comes from the slot, not the
                // load result.
                BidderAdapterResponse(
                    price = adLoadInfo.price,
                    caches = mapOf("cached_ad" to bidSource),
                    bidInfo = mapOf("winner_partner_id" to adLoadInfo.winnerPartnerId),
                    bidType = bidSlot.bidType,
                    partnerId = adLoadInfo.winnerPartnerId
                ).success()
            }
        }
    }
}

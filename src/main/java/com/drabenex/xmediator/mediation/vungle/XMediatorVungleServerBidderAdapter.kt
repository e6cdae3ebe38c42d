/*
 * Supplies bid tokens for server-side bidding. It asks the Vungle SDK for a token using the
 * context the network object stored during initialize, then suspends until
 * ServerParamsBidTokenCallback resumes.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.vungle.ads.VungleAds

class XMediatorVungleServerBidderAdapter(
    private val network: XMediatorVungleMediationNetwork
): ServerBidderAdapter {

    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        // Without a stored context, it returns an Initialization error and makes no SDK call.
        val context = network.context ?: return error(AdapterLoadError.Initialization)
        return wrapCallback { continuation ->
            VungleAds.getBiddingToken(context, ServerParamsBidTokenCallback(continuation))
        }
    }
}

/*
 * Requests a Pangle rewarded bid using the slot's bidder ad-unit id and a request built with no
 * settings. The continuation from wrapCallback is handed, with this adapter, to a
 * PangleRewardedLoadListener, which resumes it with the bid or error that getBids returns.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback

internal class PangleRewardedC2SAdapter(
    val bidSlot: BidSlot,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback {
        PAGRewardedAd.loadAd(bidSlot.adIds.bidder, buildRequest(), PangleRewardedLoadListener(it, this))
    }

    private fun buildRequest() = PAGRewardedRequest()

    companion object
}

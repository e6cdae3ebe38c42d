/*
 * Requests a Pangle interstitial bid with the slot's bidder ad-unit id and a request built with no
 * settings. The wrapCallback continuation goes with this adapter to a
 * PangleInterstitialLoadListener, which reads the public bidSlot, and whatever it resumes the
 * continuation with is what getBids returns.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback

internal class PangleInterstitialC2SAdapter(
    val bidSlot: BidSlot,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = wrapCallback {
        PAGInterstitialAd.loadAd(bidSlot.adIds.bidder, buildRequest(), PangleInterstitialLoadListener(it, this))
    }

    private fun buildRequest() = PAGInterstitialRequest()

    companion object
}

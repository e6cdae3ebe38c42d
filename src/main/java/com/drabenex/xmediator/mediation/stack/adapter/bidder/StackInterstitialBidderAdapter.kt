/*
 * Requests an interstitial bid from the io.bidmachine SDK in the same order as the banner adapter:
 * apply consent through Stack, build the request, then suspend in wrapCallback until
 * StackInterstitialBidderAdapterListener resumes with an error or a response. Instead of a size,
 * the request's ad content type is chosen from the slot's bid type.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest

internal class StackInterstitialBidderAdapter(
    val bidSlot: BidSlot,
    val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.applyConfiguration(consentConfiguration)
        val builder = InterstitialRequest.Builder()
            .setAdContentType(
                when (bidSlot.bidType) {
                    // The when is passed as an argument, so it must cover every BidType value and
                    // null. MRAID asks for static content, VAST asks for video, and a slot with no
                    // bid type asks for all content. A new BidType value will not compile until it
                    // is added here.
                    BidType.MRAID -> AdContentType.Static
                    BidType.VAST -> AdContentType.Video
                    null -> AdContentType.All
                }
            )
        return wrapCallback { continuation ->
            builder
                .setListener(StackInterstitialBidderAdapterListener(continuation, this))
                .build()
                .request(context)
        }
    }

    companion object
}

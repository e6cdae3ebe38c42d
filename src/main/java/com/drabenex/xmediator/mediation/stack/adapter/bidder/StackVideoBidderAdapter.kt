/*
 * Requests a rewarded bid from the io.bidmachine SDK, using the same consent, build and suspend
 * sequence as the other bidder adapters. Unlike them, it sets neither a size nor a content type.
 * Instead, the request is tied to the slot by passing bidSlot.bidID as the placement id, and
 * StackVideoBidderAdapterListener resumes the suspended call.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.rewarded.RewardedRequest

internal class StackVideoBidderAdapter(
    val bidSlot: BidSlot,
    val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.applyConfiguration(consentConfiguration)
        val builder = RewardedRequest.Builder()
            .setPlacementId(bidSlot.bidID)
        // The result is only known once one of the listener's callbacks resumes the continuation;
        // request(context) itself returns nothing used here.
        return wrapCallback { continuation ->
            builder
                .setListener(StackVideoBidderAdapterListener(continuation, this))
                .build()
                .request(context)
        }
    }

    companion object
}

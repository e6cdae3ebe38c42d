/*
 * Requests a banner bid from the io.bidmachine SDK and returns it as an Either to the prebid
 * stage. getBids first pushes the consent settings into Stack, then builds a BannerRequest whose
 * size comes from the mediator's BannerSize. It then suspends inside wrapCallback until
 * StackBannerBidderAdapterListener resumes the continuation with either an error or a response.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack

import io.bidmachine.banner.BannerRequest

internal class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    val bidSlot: BidSlot,
    val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Runs on every call and before the request is sent, so consent changes made between bids
        // reach the SDK.
        Stack.applyConfiguration(consentConfiguration)
        val builder = BannerRequest.Builder()
            .setSize(
                when (bannerSize) {
                    // Phone maps to 320x50, Tablet to 728x90 and Mrec to 300x250; any other
                    // BannerSize falls back to 320x50.
                    BannerSize.Phone -> io.bidmachine.banner.BannerSize.Size_320x50
                    BannerSize.Tablet -> io.bidmachine.banner.BannerSize.Size_728x90
                    BannerSize.Mrec -> io.bidmachine.banner.BannerSize.Size_300x250
                    else -> io.bidmachine.banner.BannerSize.Size_320x50
                }
            )
        // The returned Either comes from the listener, not from request(context), which only
        // starts the request.
        return wrapCallback { continuation ->
            builder
                .setListener(StackBannerBidderAdapterListener(continuation, this))
                .build()
                .request(context)
        }
    }

    companion object
}

package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider

// Returns the Audience Network bidder token for the given context
internal object BidderTokenFetcher : (Any?) -> String {
    override fun invoke(context: Any?): String {
        // Null passes through the cast; any other non-Context value throws ClassCastException.
        return BidderTokenProvider.getBidderToken(context as Context?)
    }
}

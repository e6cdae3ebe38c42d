package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the Audience Network bidder token once fetched. No token can be fetched until [context]
 * is set.
 */
internal class BidderTokenProviderCache(
    val tokenProvider: (Any?) -> String = BidderTokenFetcher,
) {
    @Volatile
    var context: Context? = null

    val token: AtomicReference<String?> = AtomicReference(null)
}

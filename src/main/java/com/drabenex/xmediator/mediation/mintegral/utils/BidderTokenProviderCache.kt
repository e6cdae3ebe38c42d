package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context

/** Keeps the buyer uid once the SDK has given one; until then every call asks again. */
internal class BidderTokenProviderCache(
    private val tokenProvider: (Context?) -> String? = BidderTokenProviderCache1,
) {
    @Volatile
    private var token: String? = null

    fun resolveBidderToken(): String? = token ?: tokenProvider(null)?.also { token = it }
}

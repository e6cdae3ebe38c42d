/*
 * Picks the Mintegral full-screen adapter for a load from two inputs: the rewarded flag chooses
 * rewarded or interstitial, and a non-blank bid token chooses the bidder variant over the
 * mediation variant.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

internal object CustomAdapterFactory {

    fun create(params: MintegralLoadParams, isRewarded: Boolean): FullScreenCustomAdapter {
        val bidToken = params.bidToken
        // The four branches cover every combination of the flag and token blankness, so else is
        // never reached; a null or whitespace-only token counts as no bid, e.g. bidToken null with
        // isRewarded false yields InterstitialMediationCustomAdapter.
        return when {
            isRewarded && bidToken.isNullOrBlank() -> RewardedMediationCustomAdapter()
            !isRewarded && bidToken.isNullOrBlank() -> InterstitialMediationCustomAdapter()
            isRewarded && bidToken.isNullOrBlank().not() -> RewardedBidderCustomAdapter()
            !isRewarded && bidToken.isNullOrBlank().not() -> InterstitialBidderCustomAdapter()
            else -> throw IllegalStateException("Unreachable code")
        }
    }
}

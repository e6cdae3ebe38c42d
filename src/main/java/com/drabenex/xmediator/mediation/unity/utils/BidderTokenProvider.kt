package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.unity3d.ads.AdFormat

/**
 * Holds no state. createServerBidderToken (written from XMediatorUnityMediationNetwork's calls)
 * gives the token adapter for one ad format.
 */
class BidderTokenProvider {
    fun createServerBidderToken(adFormat: AdFormat): ServerBidderAdapter = ServerBidderTokenAdapter(adFormat)
}

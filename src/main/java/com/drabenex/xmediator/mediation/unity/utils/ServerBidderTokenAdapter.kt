package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.unity3d.ads.AdFormat
import com.unity3d.ads.UnityAds

class ServerBidderTokenAdapter(private val adFormat: AdFormat) : ServerBidderAdapter {

    /**
     * Suspends until UnityAdsBidderTokenListener reports through the wrapped callback. The token
     * is always requested for the ad format fixed at construction.
     */
    override suspend fun getServerParams(): String = wrapCallback { callbackListener ->
        UnityAds.getToken(adFormat, UnityAdsBidderTokenListener(callbackListener))
    }
}

/*
 * Fetches a Unity Ads bidder token for the single AdFormat fixed at construction, so one instance
 * serves one format.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.unity3d.ads.AdFormat
import com.unity3d.ads.UnityAds

class ServerBidderTokenAdapter(private val adFormat: AdFormat) : ServerBidderAdapter {

    /**
     * wrapCallback hands over a callback listener, UnityAdsBidderTokenListener adapts it for the
     * Unity token request, and the result of wrapCallback becomes the returned Either.
     */
    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> = wrapCallback { callbackListener ->
        UnityAds.getToken(adFormat, UnityAdsBidderTokenListener(callbackListener))
    }
}

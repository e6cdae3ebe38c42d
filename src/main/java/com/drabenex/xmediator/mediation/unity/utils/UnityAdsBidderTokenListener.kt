package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsTokenListener

/**
 * Hands Unity's bidder token to the server auction as "buyer_uid". A null or blank token fails
 * the request as TOKEN_GENERATION_FAILED.
 */
internal class UnityAdsBidderTokenListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>,
) : IUnityAdsTokenListener {
    override fun onUnityAdsTokenReady(token: String?) {
        if (token.isNullOrBlank()) {
            XMediatorLogger.error(loggerCategory) { "Bidder token generation failed" }
            continuation.resume(AdapterLoadError.RequestFailed(errorName = "TOKEN_GENERATION_FAILED").error())
        } else {
            XMediatorLogger.debug(loggerCategory) { "Bidder token: $token" }
            continuation.resume(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)).success())
        }
    }
}

/*
 * Returns server-side bidding params from a RenlaRix bidding token, fetching it once and reusing
 * the stored response afterwards. An uncached call builds its request from the SDK's global
 * privacy preferences and test mode, then runs the callback-based token provider through
 * wrapCallback. Before the first uncached call, either contextRef must hold a live context or
 * appContext must be set, or the non-null assertion throws.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.internal.RenlaRixBiddingTokenProvider
import com.renlarix.sdk.internal.RenlaRixBiddingTokenRequest
import java.lang.ref.WeakReference

/**
 * Because this is a singleton, the cache and both context fields are shared by every caller.
 */
object RenlaRixServerBidder : ServerBidderAdapter {
    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        XMediatorLogger.debug(Category.renlaRix) { "Loading RenlaRix server side" }
        // A non-null cached response short-circuits the fetch, so the token is requested only
        // while the cache is empty.
        val result = cachedResponse?.let {
            XMediatorLogger.debug(Category.renlaRix) { "Returning cached server bidding response" }
            success(it)
        } ?: wrapCallback<Either<AdapterLoadError, ServerBidderAdapterResponse>> { callback ->
            RenlaRixBiddingTokenProvider.getToken(
                RenlaRixBiddingTokenRequest(RenlaRix.getPrivacyPreferences(), RenlaRixSettings.isTestMode()),
                contextRef?.get() ?: appContext!!,
                BiddingTokenCallback(callback),
            )
        }
        // Runs after cache hits too, storing whatever getValue extracts from the result.
        cachedResponse = result.getValue()
        return result
    }

    /**
     * Preferred over appContext when it still refers to a context.
     */
    var contextRef: WeakReference<out Context?>? = null
    var appContext: Context? = null
    /**
     * Written only by getServerParams; no expiry is applied here.
     */
    private var cachedResponse: ServerBidderAdapterResponse? = null
}

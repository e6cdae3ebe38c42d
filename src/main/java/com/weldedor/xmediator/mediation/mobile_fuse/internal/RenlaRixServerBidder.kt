package com.weldedor.xmediator.mediation.mobile_fuse.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.getValue
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

/**
 * A singleton, so its context and cached response are shared across the whole process.
 */
object RenlaRixServerBidder : ServerBidderAdapter {
    override suspend fun getServerParams(): Either<Throwable, ServerBidderAdapterResponse> {
        XMediatorLogger.debug(Category.renlaRix) { "Loading RenlaRix server side" }
        // Once a response is cached, every later call returns it without requesting a new token.
        val result = cachedResponse?.let {
            XMediatorLogger.debug(Category.renlaRix) { "Returning cached server bidding response" }
            success(it)
        } ?: wrapCallback(coroutineContext) { callback ->
            retrieveServerBiddingToken(
                contextRef?.get() ?: appContext!!,
                RenlaRixServerBiddingRequestParams(),
                OnServerBiddingComplete {
                    XMediatorLogger.debug(Category.renlaRix) { "retrieve server bidding token - done: $it" }
                    // A null token becomes an empty string and is still reported as success.
                    callback(success(RenlaRixServerBidderTokenResponse(it ?: "")))
                },
            )
        }
        cachedResponse = result.getValue()
        return result
    }

    /**
     * contextRef is used first and appContext is the fallback. One of them must be set before the
     * first uncached call, or the `!!` throws.
     */
    var contextRef: WeakReference<Context>? = null
    var appContext: Context? = null
    private var cachedResponse: ServerBidderAdapterResponse? = null
}

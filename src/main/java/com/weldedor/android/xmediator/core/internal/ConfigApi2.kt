package com.weldedor.android.xmediator.core.internal

import retrofit2.Response

/** Where a waterfall is fetched for: its cache key and the key of its CDN fallback entry. */
internal interface ConfigLocator {
    fun key(): String

    fun cdnKey(): String
}

/** A request for one phase of a waterfall. */
internal interface ConfigRequest : ConfigLocator {
    fun phase(): Phase

    interface Phase {
        fun id(): String
    }
}

/** The waterfall API of the SDK's config server. */
internal interface ConfigApi2 {
    suspend fun fetchWaterfall(locator: ConfigLocator, key: String, cdnKey: String): Response<Waterfall>

    suspend fun fetchPhase(request: ConfigRequest, key: String, cdnKey: String): Response<Waterfall>
}

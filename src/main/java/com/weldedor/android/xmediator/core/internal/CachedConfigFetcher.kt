package com.weldedor.android.xmediator.core.internal

internal class CachedConfigFetcher(
    private val configApi: ConfigApi,
    private val waterfallResponseCache: WaterfallResponseCache,
    private val waterfallResponseCache2: WaterfallResponseCache,
    private val sessionProvider: SessionProvider,
)

package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/** Keeps one ad-space loader per cache type, made by the factory on first use. */
internal class AdSpaceLoaderPool(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val ruleRepository: RuleRepository,
    private val adSpaceLoaderFactory: AdSpaceLoaderFactory,
    private val requestRetryPolicy: RequestRetryPolicy,
) {
    private val loaders = ConcurrentHashMap<AdCacheType, AdSpaceLoader>()

    fun get(cacheType: AdCacheType): AdSpaceLoader =
        loaders.getOrPut(cacheType) { adSpaceLoaderFactory.create(cacheType) }
}

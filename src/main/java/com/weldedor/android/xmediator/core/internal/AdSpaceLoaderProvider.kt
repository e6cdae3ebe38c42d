package com.weldedor.android.xmediator.core.internal

/** Hands out the ad-space loader of a cache type, from the pool that keeps one per type. */
internal class AdSpaceLoaderProvider(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val ruleRepository: RuleRepository,
    private val adSpaceLoaderPool: AdSpaceLoaderPool,
    private val adSpaceRegistry: AdSpaceRegistry,
    private val adapterClassRegistry: AdapterClassRegistry,
) {
    fun provide(cacheType: AdCacheType): AdSpaceLoader = adSpaceLoaderPool.get(cacheType)
}

package com.weldedor.android.xmediator.core.internal

internal class AdSpaceRegistry {
    /** The cache types whose cached instances count for an ad opportunity of [cacheType]: its own. */
    fun filterFor(cacheType: AdCacheType): List<AdCacheType> = listOf(cacheType)
}

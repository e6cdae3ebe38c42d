package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * A loaded ad kept in an [AdCache]: its loadable, the load result it came from and the price the
 * cache orders it by. It is consumed when the cache hands it out and expired when it is dropped.
 */
internal class CacheEntry(
    @JvmField val loadable: Loadable,
    @JvmField val loadResult: AdapterLoadResult,
    @JvmField val price: PriceLevel,
) {
    var consumed = false
        private set
    var expired = false
        private set

    fun consume() {
        consumed = true
    }

    fun expire() {
        expired = true
    }

    /** The snapshot of this entry that the cache's listeners get. */
    fun toAdCacheEntry() = AdCacheEntry(loadResult, price)

    /** What listeners of an [AdCache] learn about an entry: the loaded ad's result and its price. */
    data class AdCacheEntry(@JvmField val loadedAd: AdapterLoadResult, @JvmField val price: PriceLevel)
}

package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * A size-capped store of loaded ads of one cache type, ordered by price, that tells its
 * observers what was added or removed.
 */
internal interface AdCache {
    fun isFull(): Boolean

    fun pop(): CacheEntry?

    fun getAll(): List<CacheEntry.AdCacheEntry>

    fun size(): Int

    /** Whether fills wait for the first request instead of starting with the configuration. */
    fun isDeferredStartEnabled(): Boolean = XMediatorToggles.isAdRepositoryDeferredStartEnabled

    fun peekBest(): CacheEntry.AdCacheEntry?

    fun add(cacheEntry: CacheEntry): Boolean

    fun addObserver(obj: AdCacheListener)

    fun removeObserver(obj: AdCacheListener)

    interface AdCacheListener {
        fun onAdded(entry: CacheEntry.AdCacheEntry) {}

        fun onExpired(entry: CacheEntry.AdCacheEntry) {}

        fun onRemoved(entry: CacheEntry.AdCacheEntry) {}
    }
}

package com.weldedor.android.xmediator.core.internal

/**
 * A size-capped store of loaded ads of one cache type, ordered by price, that tells its
 * observers what was added or removed.
 */
interface AdCache {
    fun isFull(): Boolean

    fun pop(): CacheEntry?

    fun getAll(): List<CacheEntry>

    fun size(): Int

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

/*
 * Reports the state of the ad caches, keyed by placement type. Callers register an Entry in the
 * shared concurrent map. getCounters then turns each entry into CacheCounters through toCounters,
 * which reads the live size and works out a CacheState. The known placement types always come
 * first, in a fixed order, followed by any other registered keys.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

internal class CacheRegistry {
    internal enum class CacheState { NOT_CONFIGURED, CONFIGURED_NO_PLACEMENTS, EMPTY_PENDING_FILL, PARTIAL, FULL }

    /**
     * A value of -1 means the setting is not set. The size is read lazily through sizeProvider
     * each time counters are built.
     */
    internal data class Entry(
        val sizeProvider: (() -> Int)? = null,
        val minSize: Int = -1,
        val maxSize: Int = -1,
        val eagerPlacements: Int = -1,
        val lazyPlacements: Int = -1,
        val configured: Boolean = false,
    )

    internal data class CacheCounters(
        val count: Int,
        val minSize: Int,
        val maxSize: Int,
        val eagerPlacements: Int,
        val lazyPlacements: Int,
        val state: CacheState,
    )

    @JvmField
    val cache = ConcurrentHashMap<String, Entry>()

    fun getCounters(): Map<String, CacheCounters> {
        val orderedKeys = placementTypes
        val result = LinkedHashMap<String, CacheCounters>()

        // 1) Put known keys in specified order first
        for (key in orderedKeys) {
            // Known keys are always listed even when nothing is registered for them;
            // toCounters(null) reports them as NOT_CONFIGURED with a count of 0.
            result[key] = toCounters(cache[key])
        }

        // 2) Append any other registered keys that are not in the ordered list.
        cache.forEach { (key, entry) ->
            if (key !in orderedKeys) {
                result[key] = toCounters(entry)
            }
        }

        return result
    }

    companion object {
        fun toCounters(entry: Entry?): CacheCounters {
            if (entry == null) {
                return CacheCounters(
                    count = 0,
                    minSize = -1,
                    maxSize = -1,
                    eagerPlacements = -1,
                    lazyPlacements = -1,
                    state = CacheState.NOT_CONFIGURED
                )
            }

            // A null provider, a null result or an exception thrown by the provider all count as
            // size 0.
            val size = runCatching { entry.sizeProvider?.invoke() }
                .getOrNull()
                ?: 0

            // The checks run in order. Example: configured, with 2 eager and 0 lazy placements,
            // size 5 and maxSize 5, gives FULL. With maxSize -1 the range 1..size is never met, so
            // a non-empty cache stays PARTIAL.
            val state = if (!entry.configured) {
                CacheState.NOT_CONFIGURED
            } else if ((entry.eagerPlacements + entry.lazyPlacements) <= 0) {
                CacheState.CONFIGURED_NO_PLACEMENTS
            } else if (size <= 0) {
                CacheState.EMPTY_PENDING_FILL
            } else if (entry.maxSize in 1..size) {
                CacheState.FULL
            } else {
                CacheState.PARTIAL
            }

            return CacheCounters(
                count = size,
                minSize = entry.minSize,
                maxSize = entry.maxSize,
                eagerPlacements = entry.eagerPlacements,
                lazyPlacements = entry.lazyPlacements,
                state = state
            )
        }

        /**
         * This list sets the output order of getCounters.
         */
        val placementTypes: List<String> = listOf(
            "itt",
            "rew",
            "apo",
            "ban-phone",
            "ban-tablet",
            "ban-mrec",
            "ban-adaptive",
            "nat_c",
            "nat_s"
        )
    }
}

/*
 * Decides whether to store a new cached item for an autoplay result, and does so only after
 * passing every gate in turn: the enabled flag, a lock shared by all instances, a minimum interval
 * since the item held under one fixed key, and ratio, measure and count limits on the looked-up
 * entry. A rejection returns null; a pass returns the result of store.k.
 */
package com.garlano.mytunerlib.coroutines

import ads_mobile_sdk.i
import androidx.compose.runtime.w
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.mytunerlib.data.cache.constants.keys.Defaults
import com.garlano.mytunerlib.player.autoplay.AutoPlayResult
import com.garlano.mytunerlib.scan.CachedItem
import com.facebook.appevents.codeless.k
import com.google.crypto.tink.internal.q0
import kotlinx.coroutines.sync.Mutex

class FrequencyCapper(
    tunesDb: TunesDatabaseAccessor,
    private val store: q0,
    private val enabled: Boolean,
    private val minIntervalMillis: Long,
    private val minRatio: Float,
    private val maxMeasure: Float,
    private val minCount: Int,
) {
    companion object {
        /**
         * Companion-level, so a check running in any instance makes checks in all other instances
         * return null.
         */
        private val sharedLock = Mutex()
        private val cacheKey = w.v(
            Defaults.part1,
            Defaults.part2,
            Defaults.part3,
            Defaults.part4,
            Defaults.part5,
        ).apply {
            i.u(this, Defaults.part6, Defaults.part7, Defaults.part8, Defaults.part9)
            append(Defaults.part6)
        }.toString()
    }

    private val sourceCache = tunesDb.getCountryCacheDao()
    private val timestampCache = tunesDb.getAppCacheDaoJ2()

    suspend fun checkAndStore(autoPlay: AutoPlayResult): Long? {
        if (!enabled) return null
        // Skip while another check holds the lock
        if (sharedLock.isLocked) return null
        sharedLock.lock()
        // The finally block unlocks on every return inside, including the early null returns.
        try {
            val entry = sourceCache.getSourceEntry(autoPlay.key) ?: return null
            val canPlayResult = entry.measure
            val owner = timestampCache.getCachedItem(cacheKey)
            // With no item stored under cacheKey yet, no interval limit applies.
            if (owner != null) {
                val elapsed = System.currentTimeMillis() - owner.timestamp
                // For example, minIntervalMillis 60000 and an item stamped 30000 ms ago gives
                // null.
                if (elapsed < minIntervalMillis) return null
            }
            val canPlay = entry.count.toFloat() / k.p(entry).toFloat()
            // For example, count 3 over 4 gives 0.75, rejected when minRatio is 0.8.
            if (canPlay < minRatio || canPlayResult > maxMeasure) return null
            if (k.p(entry) < minCount) return null
            val now = System.currentTimeMillis()
            // Stamped with the current time under cacheKey, the key read above.
            val canPlayTime = CachedItem(
                0L,
                now,
                entry.time,
                entry.lat,
                entry.lon,
                cacheKey,
                null,
                null,
                canPlayResult,
                entry.accuracy.toFloat(),
                null,
                false,
            )
            return store.k(canPlayTime)
        } finally {
            sharedLock.unlock()
        }
    }
}

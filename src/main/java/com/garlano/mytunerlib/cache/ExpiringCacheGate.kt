package com.garlano.mytunerlib.cache

import com.garlano.mytunerlib.cache.sync.SyncDependencies
import com.garlano.mytunerlib.data.local.entity.AutoPlayResult
import com.garlano.mytunerlib.storage.local.provider.SingletonProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] under [mutex] when the stored entry for [key] is flagged as
 * invalidated or is at least [maxAgeMillis] old, after clearing the flag and
 * stamping the current time on it. [background] decides whether the entry is
 * saved after [block] instead of before it.
 */
data class ExpiringCacheGate(
    val key: Long,
    val maxAgeMillis: Long,
    val persistent: Boolean,
    val background: Boolean,
    val scope: SyncDependencies,
    val block: suspend () -> Unit
) {
    val cache: SingletonProvider = scope.database.cacheProvider()
    val mutex = Mutex()
    @Volatile var refreshing = false
    @Volatile lateinit var cachedValue: AutoPlayResult

    suspend fun runLocked() {
        mutex.withLock {
            // Once refreshing is set, the in-memory entry replaces the DAO read. Nothing here
            // resets the flag.
            val h = if (refreshing) {
                cachedValue
            } else {
                cache.dao.findById(key) ?: return
            }
            val c = h.invalidated
            val b = h.updatedAt
            // The boundary counts as stale. With maxAgeMillis 60000, an entry updated exactly
            // 60000 ms ago is refreshed.
            val d1 = System.currentTimeMillis() - b >= maxAgeMillis

            if (!c && !d1) return@withLock // cache still fresh, nothing to do
            cachedValue = h
            refreshing = true

            cachedValue.invalidated = false
            cachedValue.updatedAt = System.currentTimeMillis()

            // With background, a throwing block leaves the stored entry unsaved. Otherwise the new
            // stamp is already saved, so a failed block waits for expiry.
            if (background) {
                block()
                cache.dao.update(cachedValue)
            } else {
                cache.dao.update(cachedValue)
                block()
            }
        }
    }
}

/*
 * Keeps waterfall responses in memory per request key, and each response is valid only while its
 * key has a TTL. A TTL must be set with setTtl before putResponse stores anything. getResponse
 * then returns the entry until its age, measured with the injected clock, reaches the TTL. Both
 * stores are concurrent maps, so calls from different threads can read and write them.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class WaterfallResponseCache(private val clock: TimeProvider2 = SystemClock2()) : MediationCache, CacheTtlStore {

    data class WaterfallResponseDTOCacheable(val waterfall: Waterfall, val timestamp: Long)

    private val responses = ConcurrentHashMap<ConfigRequestKey, WaterfallResponseDTOCacheable>()

    private val ttls = ConcurrentHashMap<ConfigRequestKey, Long>()

    override fun setTtl(key: ConfigRequestKey, ttl: Long?) {
        if (ttl != null) {
            XMediatorLogger.debug(Category.cache) { savingTtlMessage(ttl, key) }
            ttls[key] = ttl
        } else if (ttls.containsKey(key)) {
            XMediatorLogger.debug(Category.cache) { removingTtlNullMessage(key) }
            responses.remove(key)
            ttls.remove(key)
        }
    }

    override fun clear() {
        XMediatorLogger.debug(Category.cache) { clearingCacheMessage() }
        responses.clear()
        ttls.clear()
    }

    override fun getResponse(key: ConfigRequestKey): Waterfall? {
        // Without a TTL the key is reported as empty, whatever the response map holds.
        return when (val ttl = ttls[key]) {
            null -> {
                XMediatorLogger.debug(Category.cache) { cacheEmptyMessage(key) }
                null
            }

            else -> when (val cachedResponse = responses[key]) {
                null -> {
                    XMediatorLogger.debug(Category.cache) { cacheEmptyMessage(key) }
                    null
                }

                else -> {
                    val elapsed: Long = clock.now() - cachedResponse.timestamp
                    // Expiry includes the boundary: with a timestamp of 1000 and a TTL of 500, a
                    // now of 1499 returns the cached waterfall, while 1500 removes it and returns
                    // null. The TTL itself is kept, so later puts are still cached.
                    if (elapsed >= ttl) {
                        XMediatorLogger.debug(Category.cache) { cacheExpiredMessage(key, elapsed, ttl) }
                        responses.remove(key)
                        null
                    } else {
                        XMediatorLogger.debug(Category.cache) { returningCachedMessage(key) }
                        cachedResponse.waterfall
                    }
                }
            }
        }
    }

    override fun putResponse(key: ConfigRequestKey, waterfall: Waterfall) {
        // Responses for keys without a TTL are dropped silently, so every stored response has a
        // TTL.
        if (ttls[key] != null) {
            XMediatorLogger.debug(Category.cache) { savingResponseMessage(key) }
            responses[key] = WaterfallResponseDTOCacheable(waterfall, clock.now())
        }
    }
}

private fun cacheEmptyMessage(key: ConfigRequestKey) =
    "Cache empty for placement $key"

private fun returningCachedMessage(key: ConfigRequestKey) =
    "Returning cached response for placement $key"

private fun removingTtlNullMessage(key: ConfigRequestKey) =
    "Removing cache for placement $key because ttl is null"

private fun savingResponseMessage(key: ConfigRequestKey) =
    "Saving response for placement $key"

private fun savingTtlMessage(ttl: Long, key: ConfigRequestKey) =
    "Saving ttl $ttl for placement $key"

private fun cacheExpiredMessage(key: ConfigRequestKey, age: Long, ttl: Long) =
    "Cache expired for placement $key ${age} >= $ttl"

private fun clearingCacheMessage() =
    "Clearing cache repository"

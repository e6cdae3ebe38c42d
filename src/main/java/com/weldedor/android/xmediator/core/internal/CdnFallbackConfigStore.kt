/*
 * Caches one CDN fallback configuration entry as a JSON string under a single preferences
 * DataStore key. The entry passes through a DTO that stores the TTL as whole seconds. fetch reads
 * the current value once and returns null if it is absent, incomplete or unparsable. store
 * serializes and writes the entry, and it logs failures instead of throwing them.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class CdnFallbackConfigStore(
    private val dataStore: DataStoreWrapper
) : StatsRepository {

    private val gson = Gson()

    override suspend fun fetch(): CdnFallbackConfigurationCacheEntry? {
        // first() takes only the current snapshot and does not wait for later updates; if the key
        // is absent, this returns null before any parsing.
        val json = dataStore.dataFlow.map { it[CACHE_KEY] }.first() ?: return null
        return try {
            val stored = gson.fromJson(json, CdnFallbackConfigurationCacheEntryDTO::class.java)
            // If any field is missing from the stored JSON, the whole entry is treated as not
            // cached rather than partly filled.
            val configuration = stored.configuration ?: return null
            val savedAt = stored.savedAt ?: return null
            val ttlSeconds = stored.ttlSeconds ?: return null
            CdnFallbackConfigurationCacheEntry(configuration, savedAt, ttlSeconds.toDuration(DurationUnit.SECONDS))
        } catch (exception: Exception) {
            XMediatorLogger.error(CdnFallbackLog.TAG) { loadErrorMessage() }
            XMediatorLogger.debug(CdnFallbackLog.TAG) { describeLoadException(exception) }
            null
        }
    }

    override suspend fun store(storedCdnFallbackConfigurationCacheEntry: CdnFallbackConfigurationCacheEntry) {
        try {
            val storedCdnFallbackConfig = CdnFallbackConfigurationCacheEntryDTO(
                configuration = storedCdnFallbackConfigurationCacheEntry.configuration,
                savedAt = storedCdnFallbackConfigurationCacheEntry.savedAt,
                ttlSeconds = storedCdnFallbackConfigurationCacheEntry.ttl.inWholeSeconds
            )
            val json = gson.toJson(storedCdnFallbackConfig)
            dataStore.edit { it[CACHE_KEY] = json }
        } catch (exception: Exception) {
            XMediatorLogger.error(CdnFallbackLog.TAG) { saveErrorMessage() }
            XMediatorLogger.debug(CdnFallbackLog.TAG) { describeSaveException(exception) }
        }
    }

    private companion object {
        val CACHE_KEY = stringPreferencesKey("cdn_fallback_configuration")

        fun saveErrorMessage(): String =
            "An error occurred while saving CDN fallback configuration in cache"

        fun describeSaveException(exception: Exception): String =
            "exception: $exception"

        fun loadErrorMessage(): String =
            "An error occurred deserializing cached CDN fallback configuration"

        fun describeLoadException(exception: Exception): String =
            "exception: $exception"
    }
}

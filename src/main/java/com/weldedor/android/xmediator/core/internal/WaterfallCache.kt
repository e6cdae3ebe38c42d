/*
 * Caches auction waterfalls per placement id in a preferences DataStore as Gson JSON strings. save
 * turns a Waterfall into a WaterfallDto, serializes it and writes it, then records the id in
 * memory so later saves for that id on the same instance are skipped. load reads the string back
 * and rebuilds a Waterfall. clear wipes both the store and the in-memory id list.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DefaultWaterfallCache(
    private val dataStore: DataStoreWrapper,
    private val placementFilter: PlacementFilter,
) : WaterfallCache {

    private val gson = Gson()
    /**
     * Holds only ids saved by this instance; it starts empty and is never filled from the store,
     * so a new instance will overwrite entries persisted earlier.
     */
    private val savedPlacementIds = CopyOnWriteArrayList<String>()

    override suspend fun save(placementId: String, waterfall: Waterfall) {
        // A repeat save for the same id is logged and ignored, even if the waterfall differs.
        if (savedPlacementIds.contains(placementId)) {
            XMediatorLogger.info(CacheLogTags.CACHE) { alreadySavedMessage(placementId) }
            return
        }
        val serializableWaterfall = WaterfallDto(
            auctionId = waterfall.auctionId,
            baseCpm = waterfall.baseCpm,
            networks = waterfall.networks().filterNot { it.code() in placementFilter.filteredProviders },
            timeWindowStart = waterfall.timeWindow()?.start(),
            timeWindowEnd = waterfall.timeWindow()?.end(),
            ortbNetworks = waterfall.ortbNetworks(),
            bidId = waterfall.bidId
        )
        val waterfallString = gson.toJson(serializableWaterfall)
        XMediatorLogger.info(CacheLogTags.CACHE) { serializedWaterfallMessage(waterfallString) }
        saveToStore(placementId, waterfallString)
        // The id is recorded only after the write attempt returns.
        savedPlacementIds.add(placementId)
        XMediatorLogger.info(CacheLogTags.CACHE) { savePlacementMessage(placementId) }
    }

    private suspend fun saveToStore(
        placementId: String,
        waterfallString: String
    ) {
        // Write failures are logged rather than rethrown, so save itself does not fail on a store
        // error.
        try {
            dataStore.edit { preferences ->
                val key = stringPreferencesKey(placementId)
                preferences[key] = waterfallString
            }
        } catch (e: Exception) {
            XMediatorLogger.error(CacheLogTags.CACHE) { saveErrorMessage() }
            XMediatorLogger.debug(CacheLogTags.CACHE) { exceptionMessage(e) }
        }
    }


    /**
     * Returns null when the id has no entry or its JSON cannot be parsed; first() reads only the
     * current snapshot.
     */
    override suspend fun load(placementId: String): Waterfall? {
        val flow = dataStore.dataFlow.map { preferences ->
            val key = stringPreferencesKey(placementId)
            preferences[key]
        }
        return flow.first()?.let {
            try {
                gson.fromJson(it, WaterfallDto::class.java).toWaterfall()
            } catch (e: Exception) {
                XMediatorLogger.error(CacheLogTags.CACHE) { deserializeErrorMessage(placementId) }
                null
            }

        }
    }

    override suspend fun clear() {
        XMediatorLogger.info(CacheLogTags.CACHE) { cleanMessage() }
        dataStore.edit { it.clear() }
        // The in-memory ids are cleared only after the store edit returns.
        savedPlacementIds.clear()
    }

    companion object {

        fun serializedWaterfallMessage(waterfallString: String) =
            "Serialized waterfall: $waterfallString"

        private fun saveErrorMessage() =
            "An error occurred while saving waterfall in cache"

        @JvmStatic
        fun exceptionMessage(e: Exception) =
            "exception: $e"

        fun deserializeErrorMessage(placementId: String) =
            "An error occurred deserializing cached waterfall for placementId: $placementId"

        private fun cleanMessage() =
            "Cache to clean"

        fun alreadySavedMessage(placementId: String) =
            "PlacementId: $placementId already saved"

        fun savePlacementMessage(placementId: String) =
            "Save placementId: $placementId"

        /**
         * The time window is rebuilt only when both ends were stored, so a start with a null end
         * gives a null window. The other constructor arguments are fixed values that the DTO does
         * not carry.
         */
        private fun WaterfallDto.toWaterfall() = Waterfall(
            auctionId,
            baseCpm,
            ortbNetworks,
            if (timeWindowStart != null && timeWindowEnd != null) {
                TimeWindow(timeWindowStart, timeWindowEnd)
            } else {
                null
            },
            networks,
            bidId,
            null,
            false,
            "cb",
            null,
            null
        )
    }
}

/*
 * Persists an entry collection into DataStore preferences: when invoked on the mutable
 * preferences, it copies each entry's encoding, version, hash and data into a DTO and writes the
 * whole list as one JSON string.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

private class SaveEntriesAction(private val store: CacheStorage, private val collection: EntryCollection) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        val serializable = collection.entries.map { entry ->
            com.weldedor.android.xmediator.core.internal.UserContextItemDto(
                encoding = entry.encoding,
                version = entry.version,
                hash = entry.hash,
                data = entry.data,
            )
        }
        // Assigning the key replaces any earlier saved list.
        preferences[CacheStorage.ENTRIES_KEY] = store.gson.toJson(PersistedEntries(serializable))
    }
}

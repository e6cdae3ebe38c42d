/*
 * Writes the given string list as one JSON array string under SAVED_HOSTS_KEY, using the store's
 * Gson and replacing any earlier value.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

private class SaveStringListAction(private val store: DataStoreHostRepository, private val items: List<String>) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreHostRepository.SAVED_HOSTS_KEY] = store.gson.toJson(items)
    }
}

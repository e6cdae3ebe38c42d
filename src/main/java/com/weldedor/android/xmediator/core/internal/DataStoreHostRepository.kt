/*
 * Stores a host list and a single current host in a preferences store reached through
 * DataStoreWrapper, behind the HostStorage interface. The list is written under one key as a
 * single JSON string and parsed back with Gson. The current host is kept as a plain string under a
 * second key. Reads block the calling thread until the store emits its first value. Writes are
 * suspend functions that log any exception and swallow it, so callers never see a failed save.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class DataStoreHostRepository(private val dataStore: DataStoreWrapper) : HostStorage {
    companion object {
        private val SAVED_HOSTS_KEY = stringPreferencesKey("x3m_saved_hosts")
        internal val CURRENT_HOST_KEY = stringPreferencesKey("x3m_current_host")
    }

    private val gson = Gson()

    override fun getAll(): List<String>? {
        // Returns null before any parsing when no list has been saved yet.
        val savedHosts = runBlocking {
            dataStore.data.map { preferences ->
                preferences[SAVED_HOSTS_KEY]
            }.first()
        } ?: return null
        // Malformed JSON is logged and gives null, the same result as a missing key. The debug log
        // below runs in both cases.
        return try {
            gson.fromJson<List<String>>(
                savedHosts,
                object : TypeToken<List<String>>() {}.type
            )
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.hostRepository) { "An error occurred while retreiving hosts" }
            null
        }.also {
            XMediatorLogger.debug(Category.hostRepository) { "get all hosts: $it" }
        }
    }

    override suspend fun saveAll(hosts: ArrayList<String>) {
        try {
            dataStore.edit { preferences ->
                preferences[SAVED_HOSTS_KEY] = gson.toJson(hosts)
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.persistence) { "An error occurred while saving hosts in repository" }
            XMediatorLogger.debug(Category.persistence) { "exception: $exception" }
        }
    }

    override suspend fun saveCurrentHost(host: String) {
        try {
            dataStore.edit { preferences ->
                preferences[CURRENT_HOST_KEY] = host
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.persistence) { "An error occurred while saving current host in repository" }
            XMediatorLogger.debug(Category.persistence) { "exception: $exception" }
        }
    }

    /**
     * Gives null when no current host has been saved.
     */
    override fun getCurrentHost(): String? {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[CURRENT_HOST_KEY]
            }.first()
        }
    }
}

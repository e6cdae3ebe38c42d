/*
 * Keeps the remote config map as one JSON string in a preferences DataStore and reads back only
 * its circuit_breaker section. getRemoteConfig blocks the calling thread until the first DataStore
 * snapshot arrives. It then passes the section through Gson three times: as a generic map, as JSON
 * again, and finally as CircuitBreakerConfig. Both methods log failures and swallow them instead
 * of throwing.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class RemoteConfigRepository(private val dataStore: DataStoreWrapper) : TestSettingsApplier {
    private val gson = Gson()

    override fun getRemoteConfig(): CircuitBreakerConfig? {
        val remoteConfigJson = runBlocking { dataStore.data.first()[REMOTE_CONFIG_KEY] } ?: return null
        return try {
            val fullConfig: Map<*, *> = gson.fromJson(remoteConfigJson, Map::class.java)
            // A missing section serializes to the JSON text null, which Gson parses back to null
            // without an error.
            val circuitBreakerJson = gson.toJson(fullConfig["circuit_breaker"])
            gson.fromJson(circuitBreakerJson, CircuitBreakerConfig::class.java)
        } catch (e: Exception) {
            XMediatorLogger.error(HostLogTag.TAG) { logRetrieveError(REMOTE_CONFIG_KEY.name) }
            null
        }
    }

    override suspend fun saveRemoteConfig(config: Map<String, Any>) {
        try {
            dataStore.edit {
                // Each save replaces the whole stored string; nothing is merged with the earlier
                // config.
                it[REMOTE_CONFIG_KEY] = gson.toJson(config)
            }
        } catch (
            e: Exception,
        ) {
            XMediatorLogger.error(HostLogTag.TAG) { logSaveError() }
            XMediatorLogger.debug(HostLogTag.TAG) { logExceptionDetail(e) }
        }
    }

    companion object {
        private val REMOTE_CONFIG_KEY = stringPreferencesKey("remoteConfig")

        @JvmStatic
        fun logExceptionDetail(exception: Exception): String {
            return "exception: $exception"
        }
    }

    private fun logRetrieveError(error: String): String {
        return "An error occurred while retreiving config $error"
    }

    private fun logSaveError(): String {
        return "An error occurred while saving remote config in repository"
    }
}

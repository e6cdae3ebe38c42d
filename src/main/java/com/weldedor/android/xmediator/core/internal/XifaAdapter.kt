package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import java.util.UUID

/**
 * The SDK's own install id (the x3m-xifa header), kept in the SDK's store: made once, and made
 * anew on request from the developer settings.
 */
class XifaAdapter(private val store: DataStoreWrapper) {
    suspend fun getXifa(): String =
        store.dataFlow.first()?.get(XIFA_KEY) ?: generateXifa()

    suspend fun generateXifa(): String {
        val xifa = UUID.randomUUID().toString()
        store.edit { it[XIFA_KEY] = xifa }
        return xifa
    }

    private companion object {
        val XIFA_KEY = stringPreferencesKey("x3m_xifa")
    }
}

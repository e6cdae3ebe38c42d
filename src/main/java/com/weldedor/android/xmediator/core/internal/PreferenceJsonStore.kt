package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson

/** The network mappings of the last init, kept as JSON under one key of the SDK's store. */
class PreferenceJsonStore(val store: DataStoreWrapper, val gson: Gson) {
    val key = stringPreferencesKey("x3m_network_mappings")

    companion object {
        @JvmStatic
        fun readFailureMessage(value: Any?): String = "Stored network mappings could not be read: $value"

        @JvmStatic
        fun storeErrorMessage(error: Throwable): String = "Network mappings could not be stored: $error"
    }
}

/*
 * Writes the given string into DataStore preferences under keyHolder's key, replacing any previous
 * value.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

internal class PreferenceStringWriter(
    private val keyHolder: PreferenceJsonStore,
    private val value: String,
) {
    fun write(preferences: MutablePreferences) {
        preferences[keyHolder.key] = value
    }
}

/*
 * Writes the given string under the repository's current-host key when invoked, replacing any
 * earlier value.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

class StringPreferenceSetter(
    private val value: String
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreHostRepository.CURRENT_HOST_KEY] = value
    }
}

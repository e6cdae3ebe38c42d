/*
 * Removes every entry from a mutable preferences set when invoked.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

class PreferencesClearer {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}

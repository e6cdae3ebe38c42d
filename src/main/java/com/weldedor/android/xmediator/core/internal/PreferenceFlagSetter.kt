/*
 * Writes the child-directed flag as true into mutable preferences; it never sets it false.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

internal object PreferenceFlagSetter {
    suspend fun setChildDirected(preferences: MutablePreferences) {
        preferences[ConsentInfoRepository.CHILD_DIRECTED_KEY] = true
    }
}

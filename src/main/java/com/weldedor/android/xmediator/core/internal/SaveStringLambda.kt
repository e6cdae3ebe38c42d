/*
 * Preferences edit step that, when invoked, stores the held string under STRING_KEY and replaces
 * any earlier value.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

private class SaveStringLambda(
    private val value: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[STRING_KEY] = value
    }
}

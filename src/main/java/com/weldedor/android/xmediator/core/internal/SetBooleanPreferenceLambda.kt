/*
 * Suspend function object that, when invoked on preferences being edited, stores the owner's
 * isTestDevice value under TEST_DEVICE_KEY.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

internal class SetBooleanPreferenceLambda(val owner: SettingsSource) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[TEST_DEVICE_KEY] = owner.isTestDevice
    }
}

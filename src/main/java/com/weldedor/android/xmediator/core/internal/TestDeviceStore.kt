/*
 * Persists as one boolean preference whether this device is a test device. isTestDevice reads the
 * current value once and treats an unset key as false. setTestDevice overwrites the value from the
 * given settings.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TestDeviceStore(
    private val dataStore: DataStoreWrapper
) : ShakeDetectionToggle {

    override suspend fun isTestDevice(): Boolean =
        dataStore.dataFlow.map { it[TEST_DEVICE_KEY] }.first() ?: false

    override suspend fun setTestDevice(settings: SettingsSource) {
        dataStore.edit { it[TEST_DEVICE_KEY] = settings.isTestDevice }
    }

    private companion object {
        val TEST_DEVICE_KEY = booleanPreferencesKey("is_test_device")
    }
}

/*
 * Turns a stream of DataStore preference snapshots into a stream of the test-device value,
 * emitting null when that key is absent.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlowMapper(upstream: Flow<Preferences>) : Flow<String?> {
    private val preferencesFlow: Flow<Preferences> = upstream

    override suspend fun collect(collector: FlowCollector<String?>) {
        preferencesFlow.collect(
            object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    // Emits once per upstream snapshot, even when the value has not changed.
                    collector.emit(value[TEST_DEVICE_KEY])
                }
            }
        )
    }
}

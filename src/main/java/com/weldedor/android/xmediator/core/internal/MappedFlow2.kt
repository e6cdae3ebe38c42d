/*
 * Turns a stream of Preferences snapshots into a stream of the stored set found under
 * keySelector.reportedKeysKey. It emits one value per snapshot, or null when the key is missing.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<Preferences>,
    private val keySelector: NativeCrashReporter,
) : Flow<Set<String>?> {
    override suspend fun collect(collector: FlowCollector<Set<String>?>) {
        source.collect { preferences ->
            collector.emit(preferences[keySelector.reportedKeysKey])
        }
    }
}

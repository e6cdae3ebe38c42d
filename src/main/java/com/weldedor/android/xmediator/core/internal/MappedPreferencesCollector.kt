/*
 * Forwards the child-directed flag from each Preferences snapshot downstream.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class MappedPreferencesCollector(private val downstream: FlowCollector<Boolean?>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The emitted value is null while the key is absent from the snapshot.
        downstream.emit(value[ConsentInfoRepository.CHILD_DIRECTED_KEY])
    }
}

package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A simple custom Flow that maps Preferences flow to a specific key value.
 * Allows null emissions when the key is not present in preferences.
 */
internal class MappedPreferenceFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<T>,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(MappingCollector(collector, key))
    }

    class MappingCollector<T>(
        private val downstream: FlowCollector<T?>,
        private val key: Preferences.Key<T>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key gives null downstream. Every upstream Preferences emission yields one
            // emission here, even when this key's value is unchanged.
            downstream.emit(value[key])
        }
    }
}

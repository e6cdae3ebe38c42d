/*
 * Turns a flow of Preferences into a flow of single values. Each emitted Preferences is read at
 * CHILD_DIRECTED_KEY, and the result is cast to T before being passed downstream.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesFlowMapper<T>(
    private val upstream: Flow<Preferences>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PreferencesFlowCollector(collector))
    }

    private class PreferencesFlowCollector<T>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields null, which is passed on as T.
            collector.emit(value[CHILD_DIRECTED_KEY] as T)
        }
    }
}

/*
 * Flow of the child-directed flag, mapped from each upstream Preferences value, where nothing runs
 * until it is collected.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPreferencesFlow(private val upstream: Flow<Preferences>): Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each collection starts its own upstream collection with a fresh mapping collector.
        upstream.collect(MappedPreferencesCollector(collector))
    }
}

/*
 * Exposes a Preferences flow as a flow of network-mapping maps. Every collect wraps the given
 * collector in a new MappedCollector and collects the upstream through it, so parsing happens once
 * for each emitted snapshot.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences

class MappedFlow(
    val upstream: kotlinx.coroutines.flow.Flow<Preferences>,
    val mapper: PreferenceJsonStore,
) : kotlinx.coroutines.flow.Flow<Map<String, NetworkMapping>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Map<String, NetworkMapping>>) {
        @Suppress("UNCHECKED_CAST")
        val delegate = MappedCollector<Any?>(
            collector,
            mapper
        ) as kotlinx.coroutines.flow.FlowCollector<Preferences>
        upstream.collect(delegate)
    }
}

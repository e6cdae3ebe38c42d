/*
 * Turns each stored preferences snapshot into a map of NetworkMapping values and passes it to the
 * downstream collector. The JSON string under mapper.key is parsed with mapper.gson into
 * MediationNetworkMappingSerializable entries, and each entry is reduced to its name and networks.
 * If any step of this throws, the snapshot is logged as a warning and dropped, so downstream only
 * ever receives parsed maps.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingSerializable
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.reflect.TypeToken

class MappedCollector<T>(
    val collector: kotlinx.coroutines.flow.FlowCollector<Map<String, NetworkMapping>>,
    val mapper: PreferenceJsonStore,
) : kotlinx.coroutines.flow.FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A stored value that cannot be parsed is logged and skipped instead of being emitted.
        val mapped = runCatching {
            // A missing key is parsed as "{}", so an empty map is emitted rather than nothing.
            val json = value[mapper.key] ?: "{}"
            val parsed: Map<String, MediationNetworkMappingSerializable> = mapper.gson.fromJson(
                json,
                object : TypeToken<Map<String, MediationNetworkMappingSerializable>>() {}.type
            )
            parsed
                .mapValues { NetworkMapping(it.value.name, it.value.networks) }
                .apply { XMediatorLogger.debug(Category.networkMapping) { "Network mappings loaded: $this" } }
        }.getOrElse {
            XMediatorLogger.warning(Category.networkMapping) { "Network mappings could not be read: $it" }
            null
        }

        if (mapped != null) {
            collector.emit(mapped)
        }
    }

}

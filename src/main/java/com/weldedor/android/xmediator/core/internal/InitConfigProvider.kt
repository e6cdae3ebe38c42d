package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.first

/**
 * The network mappings the init config gives (adapter name and the network keys it serves): kept
 * in the SDK store and published in AdapterRegistry; without a config, the stored ones of the
 * last init are used.
 */
class InitConfigProvider(private val jsonStore: PreferenceJsonStore) {
    suspend operator fun invoke(initConfigs: Map<String, NetworkMapping>) {
        AdapterRegistry.adapters = initConfigs
        try {
            jsonStore.store.edit { it[jsonStore.key] = jsonStore.gson.toJson(initConfigs) }
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.networkMapping) { PreferenceJsonStore.storeErrorMessage(e) }
        }
    }

    suspend fun loadDefaults() {
        AdapterRegistry.adapters = MappedFlow(jsonStore.store.dataFlow, jsonStore).first()
    }

    companion object {
        @JvmStatic
        fun describeInitInfo(params: Map<*, *>?): String = "Init info: $params"

        @JvmStatic
        fun describeInitInfoParams(params: Map<*, *>?): String = "Init info params: $params"
    }
}

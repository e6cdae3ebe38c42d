/*
 * Connects the inspector screen to its data provider. loadData fetches the configuration list into
 * a state flow and then registers this object for cache events. Each added, removed or expired
 * entry triggers another fetch on the same scope. The pop, show and edit actions pass straight
 * through to the provider.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.presentation

import android.app.Activity
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.AdRepositoryInspectorDataProvider
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.ConfigInfo
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdCacheType
import com.weldedor.android.xmediator.core.internal.CacheEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class AdRepositoryInspectorViewModel(
    private val dataProvider: AdRepositoryInspectorDataProvider,
    private val coroutineScope: CoroutineScope
) : AdCache.AdCacheListener {

    private val mutableConfigurations = MutableStateFlow<List<ConfigInfo>>(emptyList())
    /**
     * This is the read-only view of the list; the screen collects it to update its adapter.
     */
    val configurations: StateFlow<List<ConfigInfo>> = mutableConfigurations

    fun loadData() {
        coroutineScope.launch {
            mutableConfigurations.value = dataProvider.getConfigurations()
            // Subscribing only after the first fetch is stored means later cache events always
            // replace an already populated list.
            dataProvider.subscribeToCacheServices(this@AdRepositoryInspectorViewModel)
        }
    }

    fun onCleared() {
    }

    fun popCache(type: AdCacheType) {
        dataProvider.popCache(type)
    }

    fun showAd(activity: Activity, type: AdCacheType) {
        dataProvider.showAd(activity, type)
    }

    fun popEditAd(type: AdCacheType, newEcpm: Float, newPriority: Int) {
        dataProvider.popEditAd(type, newEcpm, newPriority)
    }

    override fun onAdded(added: CacheEntry.AdCacheEntry) {
        refreshData()
    }

    override fun onRemoved(removed: CacheEntry.AdCacheEntry) {
        refreshData()
    }

    override fun onExpired(expired: CacheEntry.AdCacheEntry) {
        refreshData()
    }

    /**
     * Each event launches its own coroutine, and the list is assigned as each one completes, so
     * overlapping refreshes leave whichever result finishes last.
     */
    private fun refreshData() {
        coroutineScope.launch {
            mutableConfigurations.value = dataProvider.getConfigurations()
        }
    }
}

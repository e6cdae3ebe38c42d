package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain

import android.app.Activity
import com.weldedor.android.xmediator.core.internal.AdCache
import com.weldedor.android.xmediator.core.internal.AdCacheType

/** The ad repositories' configurations and cached ads, and the inspector's actions on them. */
internal interface AdRepositoryInspectorDataProvider {
    suspend fun getConfigurations(): List<ConfigInfo>
    fun subscribeToCacheServices(listener: AdCache.AdCacheListener)
    fun popCache(type: AdCacheType)
    fun showAd(activity: Activity, type: AdCacheType)
    fun popEditAd(type: AdCacheType, newEcpm: Float, newPriority: Int)
}

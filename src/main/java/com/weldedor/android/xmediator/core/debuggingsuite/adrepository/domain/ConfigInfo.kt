package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain

import com.weldedor.android.xmediator.core.internal.AdCacheType

/** One ad repository (smart buffer) as the inspector lists it: its cache settings and placements. */
internal data class ConfigInfo(
    val type: AdCacheType,
    val minCache: Int,
    val maxCache: Int,
    val parallelism: Int,
    val cacheCount: Int,
    val placements: List<PlacementInfo>,
)

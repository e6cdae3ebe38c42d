package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/** The placement lists of each custom cache, as the init config sets them; empty lists for a cache it names none for. */
internal class PlacementResolver {
    private val lists = ConcurrentHashMap<AdCacheType.Custom, PlacementLists>()

    fun set(cacheType: AdCacheType.Custom, placementLists: PlacementLists) {
        lists[cacheType] = placementLists
    }

    fun resolve(cacheType: AdCacheType.Custom): PlacementLists =
        lists[cacheType] ?: PlacementLists(emptyList(), emptyList())
}

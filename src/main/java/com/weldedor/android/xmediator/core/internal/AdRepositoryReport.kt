/*
 * Holds a cache status snapshot as an insertion-ordered map.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdRepositoryReport(
    val cacheStatus: LinkedHashMap<String, Any?>,
)

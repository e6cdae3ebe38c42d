/*
 * Gson-mapped cache record that holds waterfalls by key, the save time and a lifetime in seconds.
 * Any field is null when absent.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CdnFallbackConfigurationCacheEntryDTO(
    @SerializedName("configuration")
    val configuration: Map<String, Waterfall>?,
    @SerializedName("saved_at")
    val savedAt: Long?,
    @SerializedName("ttl_seconds")
    val ttlSeconds: Long?
)

/*
 * Gson-mapped shape of a waterfall configuration: a ttl plus a map of Waterfall entries keyed by
 * string.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CdnWaterfallConfigurationDTO(
    @SerializedName("ttl") val ttl: Long,
    @SerializedName("request") val request: Map<String, Waterfall>
)

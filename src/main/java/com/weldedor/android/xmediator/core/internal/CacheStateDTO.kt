/*
 * Gson shape of a cache's state: its size under "s" and its instances under "i".
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CacheStateDTO(
    @SerializedName("s")
    private val size: Int,
    @SerializedName("i")
    private val instances: List<CachedInstanceDTO>,
)

/*
 * Holds one cache instance entry (id, partner, ecpm, priority), which Gson reads and writes under
 * the short JSON keys i, p, c and pr.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CacheInstanceDto(
    @SerializedName("i")
    val id: String,
    @SerializedName("p")
    val partner: String,
    @SerializedName("c")
    val ecpm: Double,
    @SerializedName("pr")
    val priority: Int,
) {
    override fun toString(): String {
        return "CacheInstanceDTO(id=$id, partner=$partner, ecpm=$ecpm, priority=$priority)"
    }
}

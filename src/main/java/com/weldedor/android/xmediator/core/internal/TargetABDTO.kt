/*
 * Gson target for an A/B entry's "id" and "group" keys, compared by value.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class TargetABDTO(
    @SerializedName("id") private val id: Int,
    @SerializedName("group") private val group: String,
)

/*
 * Gson maps a user context entry from JSON, and the method converts it to the internal model.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

data class UserContextItemDto(
    @SerializedName("encoding") val encoding: String,
    @SerializedName("version") val version: Int,
    @SerializedName("hash") val hash: String,
    @SerializedName("data") val data: String
) {
    /**
     * Copies all four fields in order into a UserContextItem.
     */
    internal fun toContextItem() = UserContextItem(
        encoding,
        version,
        hash,
        data
    )
}

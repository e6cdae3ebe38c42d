/*
 * Gson maps the show-outcome fields from their JSON names.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * time_to_show is the only field that cannot be null.
 */
data class ShowDetailsDto(
    @SerializedName("close_forced") val closeForced: Boolean?,
    @SerializedName("show_delay") val showDelay: Long?,
    @SerializedName("time_to_show") val timeToShow: Long,
    @SerializedName("time_to_close") val timeToClose: Long?,
    @SerializedName("error") val error: String?,
    @SerializedName("crt") val creativeType: String?
)

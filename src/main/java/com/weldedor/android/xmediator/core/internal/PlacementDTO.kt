package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/** A placement of an ad-type configuration as the settings JSON gives it; absent flags stay null. */
internal data class PlacementDTO(
    @SerializedName("name") val name: String,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("blocking") val blocking: Boolean?,
)

/** The retry settings of an ad-type configuration; absent numbers stay null and take the default's. */
internal data class RetryDTO(
    @SerializedName("initial_delay_ms") val initialDelayMillis: Long?,
    @SerializedName("max_steps") val maxSteps: Int?,
    @SerializedName("multiplier") val multiplier: Int?,
) {
    fun toRetryPolicy(): RetryPolicy = RetryPolicy(initialDelayMillis ?: 3000L, maxSteps ?: 4, multiplier ?: 2)
}

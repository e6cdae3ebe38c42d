package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each ad type's status under a short key. Every status defaults to null, and null
 * fields are omitted unless Gson is set to serialize nulls.
 */
data class AdRepositoryReportDto(
    @SerializedName("ban_p") private val banPhoneStatus: AdStatusDto? = null,
    @SerializedName("ban_t") private val banTabletStatus: AdStatusDto? = null,
    @SerializedName("ban_m") private val banMrecStatus: AdStatusDto? = null,
    @SerializedName("itt") private val ittStatus: AdStatusDto? = null,
    @SerializedName("rew") private val rewStatus: AdStatusDto? = null,
    @SerializedName("apo") private val appOpenStatus: AdStatusDto? = null
)

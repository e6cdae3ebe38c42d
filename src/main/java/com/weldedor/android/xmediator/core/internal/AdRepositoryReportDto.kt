/*
 * Reports an optional AdStatusDto for each of six ad formats, under short JSON keys mapped by
 * @SerializedName.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a report may cover only some formats.
 */
data class AdRepositoryReportDto(
    @SerializedName("ban_p") val cacheBPhone: AdStatusDto? = null,
    @SerializedName("ban_t") val cacheBTablet: AdStatusDto? = null,
    @SerializedName("ban_m") val cacheMRec: AdStatusDto? = null,
    @SerializedName("itt") val cacheITT: AdStatusDto? = null,
    @SerializedName("rew") val cacheREW: AdStatusDto? = null,
    @SerializedName("apo") val cacheAPPOPEN: AdStatusDto? = null
)

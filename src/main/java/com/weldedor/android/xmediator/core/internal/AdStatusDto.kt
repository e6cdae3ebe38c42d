package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/** How many ads one cache type holds, as sent in the session report. */
data class AdStatusDto(
    @SerializedName("ad_count") val adCount: Int,
)

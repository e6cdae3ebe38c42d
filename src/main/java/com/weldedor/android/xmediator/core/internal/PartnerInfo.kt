package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * A mediation network the init config names: its id and name, the adapter class loaded by name,
 * and the settings handed to it.
 */
data class PartnerInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("classname") val className: String,
    @SerializedName("params") val configs: Map<String, Any?> = emptyMap(),
)

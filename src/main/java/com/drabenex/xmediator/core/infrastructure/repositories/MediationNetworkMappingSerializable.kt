package com.drabenex.xmediator.core.infrastructure.repositories

import com.google.gson.annotations.SerializedName

/** A network mapping as the SDK stores it in JSON: the mapping's name and its network ids by key. */
data class MediationNetworkMappingSerializable(
    @SerializedName("name") val name: String,
    @SerializedName("networks") val networks: Map<String, String>,
)

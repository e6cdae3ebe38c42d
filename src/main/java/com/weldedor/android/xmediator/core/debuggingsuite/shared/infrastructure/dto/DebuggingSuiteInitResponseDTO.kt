package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Network
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Placement
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.Mediator

/** The answer of the suite's init call, as the server sends it. */
data class DebuggingSuiteInitResponseDTO(
    @SerializedName("mediators") val mediators: List<MediatorDTO>,
    @SerializedName("networks") val networks: List<NetworkDTO>?,
    @SerializedName("ab_tests") val abTests: List<ABTestDTO>?,
    @SerializedName("placements") val placements: List<PlacementDTO>?,
) {
    fun toDebuggingSuiteInitResponse() = DebuggingSuiteInitResponse(
        networks = networks.orEmpty().map { Network(it.id, it.name ?: it.id, it.classname) },
        abTests = abTests.orEmpty().map { ABTest(it.id, it.variants.orEmpty(), it.default) },
        placements = placements.orEmpty().map { Placement(it.id, it.adType) },
    )
}

data class MediatorDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("classname") val classname: String,
    @SerializedName("network_classnames") val networkClassnames: List<NetworkClassnamesDTO>,
) {
    fun toMediator() = Mediator(id, name ?: id)
}

data class NetworkClassnamesDTO(
    @SerializedName("id") val id: String,
    @SerializedName("adapter_classnames") val adapterClassnames: List<String>,
)

data class NetworkDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("classname") val classname: String?,
)

data class ABTestDTO(
    @SerializedName("id") val id: String,
    @SerializedName("variants") val variants: List<String>?,
    @SerializedName("default") val default: String?,
)

data class PlacementDTO(
    @SerializedName("id") val id: String,
    @SerializedName("ad_type") val adType: String?,
)

/** The suite's init answer, mapped to the domain. */
data class DebuggingSuiteInitResponse(
    val networks: List<Network>,
    val abTests: List<ABTest>,
    val placements: List<Placement>,
)

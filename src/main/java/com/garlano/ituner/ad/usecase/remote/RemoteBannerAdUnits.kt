package com.garlano.ituner.ad.usecase.remote

data class RemoteBannerAdUnits(
    val defaultNetworksOrder: ArrayList<NetworkSource>,
    val configurations: List<FormatAdUnits>,
) {
    /**
     * Complete only when both the default order and the per-format configurations are non-empty.
     */
    fun isComplete() = defaultNetworksOrder.isNotEmpty() && configurations.isNotEmpty()

    override fun toString(): String = "RemoteBannerAdUnits(enabled=true, defaultNetworksOrder=$defaultNetworksOrder, configurations=$configurations)"

    companion object
}

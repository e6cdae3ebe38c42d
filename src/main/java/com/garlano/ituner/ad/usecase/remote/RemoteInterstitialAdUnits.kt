package com.garlano.ituner.ad.usecase.remote

data class RemoteInterstitialAdUnits(
    val defaultNetworksOrder: ArrayList<NetworkSource>,
    val configurations: List<FormatAdUnits>,
) {
    /**
     * Always prints enabled=true; no field here holds an enabled flag.
     */
    override fun toString(): String =
        "RemoteInterstitialAdUnits(enabled=true, defaultNetworksOrder=$defaultNetworksOrder, configurations=$configurations)"


    companion object
}

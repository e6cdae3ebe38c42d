/*
 * Holds banner ad unit settings as a default network order plus per-unit banner configurations.
 */
package com.garlano.ituner.ad.usecase.remote

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

data class RemoteBannerAdUnits(
    val defaultNetworksOrder: List<String>,
    val configurations: List<BannerAdsConfiguration>,
) {
    /**
     * Counts as complete only when both lists are non-empty, so either empty list fails.
     */
    fun isComplete() = defaultNetworksOrder.isNotEmpty() && configurations.isNotEmpty()

    override fun toString(): String = "RemoteBannerAdUnits(enabled=true, defaultNetworksOrder=$defaultNetworksOrder, configurations=$configurations)"

    companion object
}

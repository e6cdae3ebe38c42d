/*
 * Holds interstitial ad unit settings as a default network order plus interstitial configurations.
 */
package com.garlano.ituner.ad.usecase.remote

import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration

data class RemoteInterstitialAdUnits(
    val defaultNetworksOrder: List<String>,
    val configurations: List<InterstitialAdsConfiguration>,
) {
    /**
     * The text prints enabled=true as fixed text, since no such property exists.
     */
    override fun toString(): String =
        "RemoteInterstitialAdUnits(enabled=true, defaultNetworksOrder=$defaultNetworksOrder, configurations=$configurations)"


    companion object
}

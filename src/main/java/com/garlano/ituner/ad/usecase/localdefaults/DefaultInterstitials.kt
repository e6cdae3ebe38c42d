/*
 * Holds default interstitial configurations plus a default network-name ordering, in the same
 * shape as the banner defaults.
 */
package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration

data class DefaultInterstitials(
    val configurations: List<InterstitialAdsConfiguration>,
    val defaultNetworksOrder: List<String>
)

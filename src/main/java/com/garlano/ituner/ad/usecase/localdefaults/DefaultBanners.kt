/*
 * Holds default banner configurations and a default ordering of network names.
 */
package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration

data class DefaultBanners(
    val configurations: List<BannerAdsConfiguration>,
    val defaultNetworksOrder: List<String>
)

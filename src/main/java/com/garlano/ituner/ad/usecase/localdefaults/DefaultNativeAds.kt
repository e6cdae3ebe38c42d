package com.garlano.ituner.ad.usecase.localdefaults

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

/**
 * Unlike banners and interstitials, the order comes first here.
 */
data class DefaultNativeAds(
    val defaultNetworksOrder: List<String>,
    val configurations: List<SimpleAdsConfiguration>
)

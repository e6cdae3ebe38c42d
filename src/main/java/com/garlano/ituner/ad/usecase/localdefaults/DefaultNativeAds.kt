package com.garlano.ituner.ad.usecase.localdefaults

/**
 * Unlike banners and interstitials, the order here is an ArrayList and configurations a List.
 */
data class DefaultNativeAds(
    val defaultNetworksOrder: ArrayList<*>,
    val configurations: List<*>
)

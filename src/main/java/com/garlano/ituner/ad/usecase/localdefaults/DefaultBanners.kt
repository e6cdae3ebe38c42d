package com.garlano.ituner.ad.usecase.localdefaults

/**
 * Both collections are star-projected, so their elements must be cast when read.
 */
data class DefaultBanners(
    val defaultNetworksOrder: List<*>,
    val configurations: ArrayList<*>
)

/*
 * Groups one branch's ad unit settings by ad format, with null wherever a format is absent.
 */
package com.garlano.ituner.ad.usecase.remote

import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

data class BranchFormats(
    val banners: FormatAdUnits?,
    val mrec: FormatAdUnits?,
    val interstitials: FormatAdUnits?,
    val appOpen: SimpleAdsConfiguration?,
) {
    override fun toString(): String = "BranchFormats(banners=$banners, mrec=$mrec, interstitials=$interstitials, appopen=$appOpen)"

}

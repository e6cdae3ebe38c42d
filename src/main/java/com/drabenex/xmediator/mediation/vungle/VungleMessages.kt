package com.drabenex.xmediator.mediation.vungle

import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

/** The log lines of the Vungle adapters. */
internal object VungleMessages {
    const val ApplicationBanner = "Using application context to load the banner"
    const val ApplicationFullscreen = "Using application context to load the ad"

    fun AdLoaded(baseAd: BaseAd) = "adLoaded: ${baseAd.placementId} ${baseAd.creativeId}"
    fun StartAd(baseAd: BaseAd) = "adStart: ${baseAd.placementId}"
    fun ImpressionCallback(baseAd: BaseAd) = "adImpression: ${baseAd.placementId} ${baseAd.creativeId}"
    fun ClickCallback(baseAd: BaseAd) = "adClicked: ${baseAd.placementId}"
    fun EndCallback(baseAd: BaseAd) = "adEnd: ${baseAd.placementId}"
    fun LeftApplication(baseAd: BaseAd) = "adLeftApplication: ${baseAd.placementId}"
    fun LoadFailed(error: VungleError) = "adFailedToLoad: ${error.code} ${error.errorMessage}"
    fun ShowFailed(error: VungleError) = "adFailedToPlay: ${error.code} ${error.errorMessage}"
}

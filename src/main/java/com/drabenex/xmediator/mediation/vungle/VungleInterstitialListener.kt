/*
 * Translates Vungle interstitial callbacks into calls on the owning VungleInterstitialAdapter's
 * loadListener and showListener, logging each one. Load outcomes go to loadListener, while start,
 * click, impression, the ad end and play failure go to showListener. Left-application is only
 * logged. A listener that is null when the callback arrives is skipped.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

internal class VungleInterstitialListener(
    private val adapter: VungleInterstitialAdapter,
) : InterstitialAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.ClickCallback(baseAd) }
        adapter.showListener?.onClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.EndCallback(baseAd) }
        // The end of the ad is reported as a dismissal.
        adapter.showListener?.onDismissed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        XMediatorLogger.info(loggerCategory) { VungleMessages.LoadFailed(adError) }
        // The Vungle code and errorMessage are carried into RequestFailed.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.code, errorMessage = adError.errorMessage ))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        XMediatorLogger.error(loggerCategory) { VungleMessages.ShowFailed(adError) }
        // Only the error code is passed on; the message is logged but not forwarded.
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        XMediatorLogger.info(loggerCategory) { VungleMessages.ImpressionCallback(baseAd) }
        adapter.showListener?.onNetworkImpression()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.LeftApplication(baseAd) }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        XMediatorLogger.info(loggerCategory) { VungleMessages.AdLoaded(baseAd) }
        // creativeId is read from the callback's own ad.
        adapter.loadListener?.onLoaded(AdapterLoadInfo(creativeId = baseAd.creativeId))
    }

    override fun onAdStart(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.StartAd(baseAd) }
        // The start of playback is what reports the ad as shown to showListener.
        adapter.showListener?.onShowed()
    }
}

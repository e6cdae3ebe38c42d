/*
 * Translates Vungle banner callbacks into calls on the owning VungleBannerAdapter's loadListener
 * and showListener, logging each one. Load results go to loadListener, while clicks, impressions,
 * the ad end and play failures go to showListener. Start and left-application are only logged.
 * Every forward uses a safe call, so a callback that arrives with no listener set does nothing.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

internal class VungleBannerListener(
    private val adapter: VungleBannerAdapter
) : BannerAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.ClickCallback(baseAd) }
        adapter.showListener?.onClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.EndCallback(baseAd) }
        // The end of the banner ad is reported as a dismissal.
        adapter.showListener?.onDismissed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        XMediatorLogger.info(loggerCategory) { VungleMessages.LoadFailed(adError) }
        // The Vungle error code and errorMessage are carried into RequestFailed.
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.code, errorMessage = adError.errorMessage ))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        XMediatorLogger.error(loggerCategory) { VungleMessages.ShowFailed(adError) }
        // Unlike the interstitial listener, this show error also carries the localized message.
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.code, adError.localizedMessage))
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
        // view is set before onLoaded so the load listener can already read the banner's view;
        // creativeId comes from the stored BannerAd, not from baseAd.
        adapter.view = adapter.bannerAd?.bannerView
        adapter.loadListener?.onLoaded(AdapterLoadInfo(creativeId = adapter.bannerAd?.creativeId))
    }

    override fun onAdStart(baseAd: BaseAd) {
        XMediatorLogger.debug(loggerCategory) { VungleMessages.StartAd(baseAd) }
    }
}

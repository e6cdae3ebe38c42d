/*
 * Connects a banner ad to MibeFen monitoring. canShow always allows showing, and getAdToShow
 * returns the ad from adInfo. start wraps the listener and registers the banner view with MibeFen
 * through addBannerView. It then returns the initializer MibeFen gives back, or the caller's
 * initializer when the ad is null.
 */
package com.weldedor.xmediator.tools.mibefen

import com.mibefen.sdk.engine.MibeFen
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.xmediator.tools.mibefen.listener.MibeFenListenerWrapper
import com.weldedor.xmediator.tools.mibefen.utils.toAdSdk

class BannerAdMonitor(@JvmField internal val adInfo: AdQualityAdInfo) : AdQualityAdMonitor {
    /**
     * Banners are not checked against a MibeFen result before showing.
     */
    override fun canShow(): Boolean = true

    override fun getAdToShow(): Any? = adInfo.ad

    override fun start(
        listener: AdQualityAdMonitorListener,
        initializer: Any?,
    ): Any? {
        XMediatorLogger.debug(logTag) { "Banner monitor start: $adInfo" }
        // The third argument is a fixed false instead of MibeFenToggles.enabled, unlike the
        // interstitial and rewarded monitors.
        val listenerWrapper = MibeFenListenerWrapper(listener, adInfo, false)
        val adView = adInfo.ad
        // Without a view, nothing is registered and the caller's initializer passes through
        // unchanged.
        if (adView == null) {
            XMediatorLogger.warning(logTag) { "Banner ad is null, can't monitor: $adInfo" }
            return initializer
        }
        // A null result falls back to the original initializer.
        return MibeFen.addBannerView(
            adInfo.mediation.toAdSdk(),
            adView,
            initializer,
            listenerWrapper,
        ) ?: initializer
    }
}

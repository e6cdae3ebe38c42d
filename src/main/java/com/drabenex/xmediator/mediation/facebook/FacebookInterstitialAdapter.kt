/*
 * Wraps an Audience Network interstitial behind the InterstitialAdapter hooks. onLoad creates the
 * InterstitialAd, attaches a listener that maps network callbacks to the load and show listeners,
 * and requests the ad, as a bidding load when a payload is present. onShowed, isReady and
 * onDestroy all assert that interstitialAd is non-null, so they need onLoad to have run first.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.loggerCategory
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitialAdapter(
    private val context: Application,
    private val loadParams: FacebookLoadParams
) : InterstitialAdapter() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * Ready only when the ad is loaded and the network has not since invalidated it; calling this
     * before onLoad throws from the non-null assertion.
     */
    override fun isReady() = interstitialAd!!.run { isAdLoaded && !isAdInvalidated }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy: $this" }
        interstitialAd!!.destroy()
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $this" }

        val placementId = loadParams.placementId
        // Each load makes a fresh InterstitialAd, replacing any earlier one.
        interstitialAd = InterstitialAd(context, placementId)

        val payload = loadParams.payload
        XMediatorLogger.debug(Category.loggerCategory) { "load with payload $payload: $this" }

        val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
            .withAdListener(object : InterstitialAdListener {

                override fun onAdClicked(ad: Ad?) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: ${this@FacebookInterstitialAdapter}" }
                    showListener?.onClicked()
                }

                override fun onAdLoaded(ad: Ad?) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded: ${this@FacebookInterstitialAdapter}" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }

                override fun onError(ad: Ad?, adError: AdError) {
                    XMediatorLogger.info(Category.loggerCategory) {
                        "onError ${adError.errorCode} ${adError.errorMessage}: ${this@FacebookInterstitialAdapter}"
                    }
                    // One network callback serves both the load and show phases, so the listener
                    // state picks the channel. With a show listener set, or with no load listener,
                    // the error becomes a show failure; only a load listener on its own gets a
                    // load failure. With both listeners null the error is only logged.
                    if (showListener != null || loadListener == null) {
                        showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
                    } else {
                        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
                    }
                }

                override fun onInterstitialDismissed(ad: Ad?) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onInterstitialDismissed: ${this@FacebookInterstitialAdapter}" }
                    showListener?.onDismissed()
                }

                override fun onInterstitialDisplayed(ad: Ad?) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onInterstitialDisplayed: ${this@FacebookInterstitialAdapter}" }
                    showListener?.onShowed()
                }

                // Clicks, displays, dismissals and impressions all go to showListener and are
                // dropped while it is null.
                override fun onLoggingImpression(ad: Ad?) {
                    XMediatorLogger.debug(Category.loggerCategory) { "onLoggingImpression: ${this@FacebookInterstitialAdapter}" }
                    showListener?.onNetworkImpression()
                }
            })
            .also {
                payload?.let { payload -> it.withBid(payload) }
            }
            .build()
        interstitialAd!!.loadAd(loadAdConfig)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "show: $this" }
        // A false return from show() is reported as a show failure named fail_to_show, with no
        // network error code.
        if (!interstitialAd!!.show()) {
            XMediatorLogger.info(Category.loggerCategory) { "failed to show: $this" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }
}

/*
 * Loads an Audience Network banner into an AdView and forwards its callbacks to the mediation
 * listeners. load creates the view and exposes it through view before the network has answered,
 * then starts the request with the shared adListener. When a bid payload is present the request is
 * a bidding load; otherwise it is a plain placement load. Load successes and errors go to
 * loadListener, clicks and impressions go to showListener, and destroy releases the AdView.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.loggerCategory
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

class FacebookBannerAdapter(
    private val context: Application,
    private val loadParams: FacebookLoadParams
) : BannerAdapter {

    /**
     * True because the network's own impression callback drives onNetworkImpression below.
     */
    override var networkImpressionAware: Boolean = true
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var adView: AdView? = null

    /**
     * Does nothing if load was never called, since adView is still null then.
     */
    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy: $this" }
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $this" }

        val placementId = loadParams.placementId
        val payload = loadParams.payload

        AdView(context, placementId, payload).also {
            adView = it
            view = it
        }

        XMediatorLogger.debug(Category.loggerCategory) { "load with payload $payload: $this" }

        // The non-null assertion holds because adView was assigned just above.
        val loadAdConfig = adView!!.buildLoadAdConfig()
            .withAdListener(adListener)
            .also {
                payload?.let { payload -> it.withBid(payload) }
            }
            .build()
        adView?.loadAd(loadAdConfig)
    }

    /**
     * Created at construction, so it already exists when load runs. Every error, whenever it
     * arrives, is reported as a load failure carrying the network's error code.
     */
    private val adListener = object : AdListener {

        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: ${this@FacebookBannerAdapter}" }
            showListener?.onClicked()
        }

        override fun onAdLoaded(ad: Ad?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded: ${this@FacebookBannerAdapter}" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onError(ad: Ad?, adError: AdError) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onError ${adError.errorCode} ${adError.errorMessage}: ${this@FacebookBannerAdapter}"
            }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoggingImpression: ${this@FacebookBannerAdapter}" }
            showListener?.onNetworkImpression()
        }
    }
}

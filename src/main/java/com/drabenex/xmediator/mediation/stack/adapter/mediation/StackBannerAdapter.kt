/*
 * Adapts a network banner request to the mediation's BannerAdapter contract. load() builds a
 * BannerView on the application context, publishes it through view, attaches the shared listener
 * and only then starts loading the request. The listener turns network callbacks into calls on
 * loadListener and showListener: success carries the creative id from the request's auction
 * result, failures become RequestFailed or ShowFailed, and impressions and clicks are passed on.
 * Expiry is only logged. destroy() releases the request and the banner and clears view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import android.app.Application
import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

internal class StackBannerAdapter(
    private val request: BannerRequest,
    application: Application,
) : BannerAdapter {

    /**
     * Set to true, and onAdImpression below forwards the network's own impression callback through
     * onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Taken from the Application, so the BannerView built in load() is created on the application
     * context, not on an Activity.
     */
    private val context: Context = application

    /**
     * Stays null until load() runs; it is kept so that destroy() can release the banner.
     */
    private var bannerView: BannerView? = null
    /**
     * Both listeners are called with ?., so a callback that arrives before they are set is
     * dropped.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    /**
     * If destroy() runs before load(), bannerView is still null and only the request is destroyed.
     */
    override fun destroy() {
        request.destroy()
        bannerView?.destroy()
        // Cleared so the host no longer gets the destroyed banner as its view.
        view = null
    }

    override fun load() {
        val bannerView =
            BannerView(context).also {
                this.bannerView = it
                view = it
                // The listener property is set at construction, so it is already non-null here
                // even though it is declared below; it is attached before load() so early
                // callbacks reach it.
                it.setListener(listener)
            }
        bannerView.load(request)
    }

    private val listener =
        object : BannerListener {
            // Common
            override fun onAdLoaded(ad: BannerView) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
                // The creative id may be null when the request has no auction result.
                loadListener?.onLoaded(AdapterLoadInfo(creativeId = request.auctionResult?.creativeId))
            }

            override fun onAdLoadFailed(
                ad: BannerView,
                error: BMError,
            ) {
                XMediatorLogger.debug(Category.loggerCategory) {
                    "onAdLoadFailed: ${error.code} ${error.message}"
                }
                // The network's error code and message are passed unchanged into RequestFailed.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        adapterCode = error.code,
                        errorMessage = error.message,
                    ),
                )
            }

            override fun onAdShowFailed(
                ad: BannerView,
                error: BMError,
            ) {
                XMediatorLogger.error(Category.loggerCategory) {
                    "onAdShowFailed: ${error.code} ${error.message}"
                }
                // The network message goes into errorName.
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        adapterCode = error.code,
                        errorName = error.message,
                    ),
                )
            }

            // Only logged: neither listener is told, unlike the interstitial and rewarded
            // adapters.
            override fun onAdExpired(ad: BannerView) {
                XMediatorLogger.warning(Category.loggerCategory) {
                    "onAdExpired: ${this@StackBannerAdapter}"
                }
            }

            // Banner
            override fun onAdImpression(ad: BannerView) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
                // A banner impression reports only onNetworkImpression and never onShowed.
                showListener?.onNetworkImpression()
            }

            override fun onAdClicked(ad: BannerView) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
                showListener?.onClicked()
            }
        }
}

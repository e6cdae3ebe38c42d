/*
 * Adapts a network interstitial request to the InterstitialAdapter base. onLoad() creates an
 * InterstitialAd on the application context, stores it, attaches the listener and loads the
 * request. isReady() and onShowed() then act on that stored ad, and onDestroy() releases both the
 * request and the ad. The listener maps network callbacks onto the inherited loadListener and
 * showListener. Load results go to the load side. Show failures and expiry both become ShowFailed,
 * an impression counts as both shown and a network impression, and closing becomes a dismissal.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

internal class StackInterstitialAdapter(
    private val request: InterstitialRequest,
    application: Application,
): InterstitialAdapter() {

    private val context: Context = application
    private var ad: InterstitialAd? = null

    /**
     * False until onLoad() has stored an ad, and after that it is whatever canShow() returns.
     */
    override fun isReady(): Boolean = ad?.canShow() ?: false

    override fun onLoad() {
        // The listener is attached before load(request), so no load callback comes before it is in
        // place.
        InterstitialAd(context).also {
            ad = it
            it.setListener(listener)
        }.load(request)
    }

    /**
     * The activity argument is not used, and show() runs on the stored ad; if onLoad() never ran,
     * this does nothing.
     */
    override fun onShowed(activity: Activity) {
        ad?.show()
    }

    /**
     * The request is released before the ad; the ad field is not cleared, so isReady() still asks
     * the destroyed ad.
     */
    override fun onDestroy() {
        request.destroy()
        ad?.destroy()
    }

    private val listener = object : InterstitialListener {
        // Common
        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
            // The creative id is read from the request's auction result and may be null.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = request.auctionResult?.creativeId))
        }

        override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${error.code} ${error.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = error.code, errorMessage = error.message)
            )
        }

        override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
            XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${error.code} ${error.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = error.code, errorName = error.message)
            )
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: ${this@StackInterstitialAdapter}" }
            // Expiry is reported as a show failure named "expired", with no adapter code.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorName = "expired")
            )
        }

        // Full screen
        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
            // onShowed comes before onNetworkImpression, so the host sees the ad as shown before
            // the impression is counted.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed" }
            // The finished flag is ignored; every close becomes onDismissed.
            showListener?.onDismissed()
        }
    }
}

/*
 * Adapts a Pangle interstitial to the InterstitialAdapter base. onLoad requests an ad for the
 * placement and stores it, and the stored ad is what makes isReady() true. onShowed attaches an
 * interaction listener and shows that stored ad. Load results go to loadListener, and click,
 * dismiss and show events go to showListener. onDestroy detaches the listener and drops the ad, so
 * isReady() becomes false again.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleInterstitialAdapter(private val loadParams: PangleLoadParams) : InterstitialAdapter() {
    /**
     * Non-null means an ad has loaded and has not been destroyed; each successful load overwrites
     * the previous ad.
     */
    private var interstitialAd: PAGInterstitialAd? = null
    private val adType = "Interstitial"

    override fun isReady(): Boolean = interstitialAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(loggerCategory) { "$adType destroy" }
        // Detaching first stops later Pangle callbacks for this ad from reaching showListener
        // after destroy.
        interstitialAd?.setAdInteractionListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(loggerCategory) { "$adType load" }

        // A default request with no extra options; only the placement ID from loadParams selects
        // the ad.
        val request = PAGInterstitialRequest()

        PAGInterstitialAd.loadAd(
            loadParams.placementId,
            request,
            object : PAGInterstitialAdLoadListener {
                override fun onAdLoaded(ad: PAGInterstitialAd) {
                    XMediatorLogger.info(loggerCategory) { "$adType loaded" }
                    // Stored before onLoaded, so isReady() already returns true when the load
                    // listener reacts.
                    this@PangleInterstitialAdapter.interstitialAd = ad
                    loadListener?.onLoaded()
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    // The failure is reported before it is logged, with the code and message
                    // passed into RequestFailed unchanged.
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = errorCode,
                            errorMessage = errorMessage
                        )
                    )
                    XMediatorLogger.warning(loggerCategory) {
                        "Interstitial failed to load: code $errorCode, message $errorMessage"
                    }
                }
            }
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(loggerCategory) { "$adType show" }
        // With no loaded ad, the call does nothing and no showListener event fires.
        interstitialAd?.let {
            // The listener is set just before show(activity), so the show event and later events
            // from this display reach showListener.
            it.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                override fun onAdClicked() {
                    XMediatorLogger.debug(loggerCategory) { "$adType clicked" }
                    showListener?.onClicked()
                }

                override fun onAdDismissed() {
                    XMediatorLogger.debug(loggerCategory) { "$adType dismissed" }
                    showListener?.onDismissed()
                }

                override fun onAdShowed() {
                    XMediatorLogger.debug(loggerCategory) { "$adType showed" }
                    showListener?.onShowed()
                }
            })
            it.show(activity)
        }
    }
}

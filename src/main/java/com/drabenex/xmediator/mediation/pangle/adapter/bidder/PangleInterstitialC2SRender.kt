/*
 * Wraps a loaded Pangle interstitial for the mediation layer. onLoad reports the win with the ad's
 * price and then signals loaded, onShowed attaches the interaction listener and shows the ad, and
 * onDestroy detaches that listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

class PangleInterstitialC2SRender(private val ad: PAGInterstitialAd) : InterstitialAdapter() {

    val adType = "Interstitial"

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "PANGLE_INTERSTITIAL_C2S: Destroy" }
        ad.setAdInteractionListener(null)
    }

    override fun onLoad() {
        ad.win(ad.mediaExtraInfo["price"] as? Double)

        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // Attached before show so that callbacks raised while the ad is showing reach this render.
        ad.setAdInteractionListener(PangleInterstitialInteractionListener(this))
        ad.show(activity)
    }

    override fun isReady(): Boolean = true

}

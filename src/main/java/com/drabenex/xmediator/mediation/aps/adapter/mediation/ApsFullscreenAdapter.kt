/*
 * Wraps an Amazon DTB bid response as a fullscreen rewarded adapter. onLoad() needs the activity
 * still held by the weak reference, creates a DTBAdInterstitial with an inner listener and fetches
 * the ad from the response's bid info. The listener then relays load, show, click, close and
 * impression events to the inherited listeners, and turns video completion into a reward.
 * onShowed() shows the interstitial created in onLoad(), so onLoad() must run first.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation

import android.app.Activity
import android.view.View
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.utils.aps
import com.drabenex.xmediator.mediation.aps.utils.toExtras
import java.lang.ref.WeakReference

/**
 * The activity is held weakly so the adapter does not keep it alive; if it has been collected by
 * load time, loading fails.
 */
internal class ApsFullscreenAdapter(
    private val activityRef: WeakReference<Activity?>,
    private val adResponse: DTBAdResponse,
    extra: String?
) : RewardedAdapter() {
    private var interstitial: DTBAdInterstitial? = null
    /**
     * Built once with no bid type, unlike the banner's MRAID tag, and a null extra becomes an
     * empty string; only labels log lines.
     */
    @JvmField val extras = adResponse.toExtras(null, extra ?: "").toString()

    /**
     * True as soon as onLoad() has created the interstitial, before onAdLoaded arrives, and false
     * again after onDestroy().
     */
    override fun isReady(): Boolean = interstitial != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.aps) { "Fullscreen destroy. Extras: $extras" }
        // Only the reference is dropped; nothing is called on the interstitial itself.
        interstitial = null
    }

    override fun onLoad() {
        val activity = activityRef.get()
        XMediatorLogger.info(Category.aps) { "Fullscreen load. Extras: $extras" }

        if (activity == null) {
            XMediatorLogger.error(Category.aps) { "Fullscreen load failed: missing activity" }
            // Fails through the load listener instead of throwing, and returns before interstitial
            // is set, so isReady() keeps its prior value.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
            return
        }

        interstitial = DTBAdInterstitial(activity, FullscreenListener())

        val loader = SDKUtilities.getBidInfo(adResponse)
        interstitial?.fetchAd(loader)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.aps) { "Fullscreen show. Extras: $extras" }

        // The activity parameter is not used; the interstitial shows on the activity captured in
        // onLoad(), and nothing happens if onLoad() never created one.
        interstitial?.show()
    }

    inner class FullscreenListener : DTBAdInterstitialListener {
        override fun onAdLoaded(view: View?) {
            XMediatorLogger.info(Category.aps) { "Fullscreen ad loaded. Extras: $extras" }
            loadListener?.onLoaded()
        }

        override fun onAdFailed(view: View?) {
            XMediatorLogger.info(Category.aps) { "Fullscreen ad failed. Extras: $extras" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(0))
        }

        override fun onAdClicked(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Fullscreen ad clicked. Extras: $extras" }
            showListener?.onClicked()
        }

        override fun onAdLeftApplication(view: View?) {
            // Only logged; nothing is forwarded to the host listeners.
            XMediatorLogger.debug(Category.aps) { "Fullscreen ad left application. Extras: $extras" }
        }

        override fun onAdOpen(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Fullscreen ad open. Extras: $extras" }
            showListener?.onShowed()
        }

        override fun onAdClosed(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Fullscreen ad closed. Extras: $extras" }
            showListener?.onDismissed()
        }

        override fun onVideoCompleted(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Fullscreen video completed. Extras: $extras" }
            // Video completion is the only callback that grants the reward; no other event here
            // calls rewardListener.
            rewardListener?.onEarnReward()
        }

        override fun onImpressionFired(view: View?) {
            XMediatorLogger.debug(Category.aps) { "Fullscreen impression fired. Extras: $extras" }
            showListener?.onNetworkImpression()
        }
    }
}

/*
 * Wraps an Audience Network rewarded video ad behind the mediation's RewardedAdapter contract.
 * onLoad builds a fresh ad object and a load config that carries an inner listener and an optional
 * bid payload, then starts the load; onShowed asks the SDK to show it. The inner RewardedListener
 * turns SDK callbacks into calls on the loadListener, showListener and rewardListener inherited
 * from RewardedAdapter, so results arrive later, not as return values. rewardedVideoAd is assigned
 * only in onLoad, so isReady, onShowed and onDestroy depend on onLoad having run first.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.loggerCategory
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

class FacebookRewardedAdapter(
    applicationContext: Application,
    private val loadParams: FacebookLoadParams
) : RewardedAdapter() {

    private val context: Context = applicationContext

    /**
     * Replaced with a new instance on every onLoad call, so the older instance is no longer
     * referenced here.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd

    override fun isReady(): Boolean {
        // An ad that loaded but was later invalidated by the SDK reports false, the same as one
        // still loading.
        return rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onDestroy" }
        rewardedVideoAd.destroy()
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onLoad" }

        // A new ad object per load keeps this request's listener and bid separate from any earlier
        // request.
        rewardedVideoAd = RewardedVideoAd(context, loadParams.placementId)

        val payload = loadParams.payload

        XMediatorLogger.debug(Category.loggerCategory) { "facebook payload = $payload" }

        val loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
            .also { config ->
                config.withAdListener(RewardedListener())
                // With a null payload no bid is attached, and the config carries only the
                // listener.
                payload?.let { config.withBid(it) }
            }
            .build()

        rewardedVideoAd.loadAd(loadAdConfig)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onShowed" }
        // show() returning false is the only failure reported from here; shows that do start
        // report through RewardedListener instead.
        if (!rewardedVideoAd.show()) {
            XMediatorLogger.info(Category.loggerCategory) { "Rewarded failed to show" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "fail_to_show"))
        }
    }

    inner class RewardedListener : RewardedVideoAdListener {
        override fun onError(ad: Ad, error: AdError) {
            XMediatorLogger.info(Category.loggerCategory) { "FacebookRewardedAdapter onError error: $error" }

            // Errors are routed by which listener is set: no showListener but a loadListener means
            // a load failure, and anything else is a show failure; with both null nothing is
            // reported.
            if (showListener == null && loadListener != null) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode))
            } else {
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode))
            }
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onAdLoaded" }

            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onAdClicked" }

            showListener?.onClicked()
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onLoggingImpression" }

            // One SDK impression produces both onShowed and onNetworkImpression, in that order.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onRewardedVideoClosed" }

            showListener?.onDismissed()
        }

        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.loggerCategory) { "FacebookRewardedAdapter onRewardedVideoCompleted" }

            // The reward is granted when the video completes, separately from
            // onRewardedVideoClosed.
            rewardListener?.onEarnReward()
        }
    }
}

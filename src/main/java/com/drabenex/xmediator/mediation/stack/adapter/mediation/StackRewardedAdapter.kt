/*
 * Adapts a network rewarded request to the RewardedAdapter base, following the same flow as the
 * interstitial adapter. onLoad() stores a RewardedAd built on the application context, attaches
 * the listener and loads the request. isReady() asks the ad through canShow(), onShowed() calls
 * show(), and onDestroy() releases the request and the ad. The listener sends load and show events
 * to the inherited listeners and also passes the reward on to rewardListener.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

internal class StackRewardedAdapter(
    private val request: RewardedRequest,
    application: Application,
) : RewardedAdapter() {

    private val context: Context = application
    private var ad: RewardedAd? = null

    /**
     * Returns false until onLoad() has stored an ad.
     */
    override fun isReady(): Boolean = ad?.canShow() ?: false

    override fun onLoad() {
        // The listener is set before load(request) starts, so it receives every callback.
        RewardedAd(context).also {
            ad = it
            it.setListener(listener)
        }.load(request)
    }

    /**
     * The activity is unused; show() is a no-op if no ad has been stored yet.
     */
    override fun onShowed(activity: Activity) {
        ad?.show()
    }

    override fun onDestroy() {
        // The ad field keeps pointing at the destroyed ad afterwards.
        request.destroy()
        ad?.destroy()
    }

    private val listener = object : RewardedListener {
        // Common
        override fun onAdLoaded(ad: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
            // Here ad is the callback's parameter, not the field, so the creative id comes from
            // the loaded ad's auction result rather than the request's.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = ad.auctionResult?.creativeId))
        }

        override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: ${error.code} ${error.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = error.code, errorMessage = error.message)
            )
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: ${error.code} ${error.message}" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(adapterCode = error.code, errorName = error.message)
            )
        }

        override fun onAdExpired(ad: RewardedAd) {
            XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: ${this@StackRewardedAdapter}" }
            // An expired ad is reported as a show failure named "expired", with no adapter code.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorName = "expired")
            )
        }

        // Full screen
        override fun onAdImpression(ad: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
            // Shown is reported first, then the network impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed" }
            // Dismissal is reported whether or not finished is true, so reward handling depends
            // only on onAdRewarded.
            showListener?.onDismissed()
        }

        // Rewarded
        override fun onAdRewarded(ad: RewardedAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdRewarded" }
            // The reward goes to rewardListener, which is separate from showListener and may be
            // null, in which case the reward is dropped.
            rewardListener?.onEarnReward()
        }
    }
}

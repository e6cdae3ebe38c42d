/*
 * Adapts a Pangle rewarded ad to the RewardedAdapter base. onLoad requests an ad for the placement
 * and stores it, which makes isReady() true. onShowed attaches an interaction listener and shows
 * the stored ad. Load results go to loadListener, and display events go to showListener. An earned
 * reward goes to rewardListener. onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleRewardedAdapter(private val loadParams: PangleLoadParams) : RewardedAdapter() {
    /**
     * Non-null means an ad has loaded and has not been destroyed; each successful load overwrites
     * the previous ad.
     */
    private var rewardedAd: PAGRewardedAd? = null
    private val adType: String = "Rewarded"

    override fun isReady(): Boolean = rewardedAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(loggerCategory) { "$adType destroy" }
        // Detaching first stops later reward and display callbacks for this ad from reaching the
        // listeners after destroy.
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(loggerCategory) { "$adType load" }

        // A default request with no extra options; only the placement ID from loadParams selects
        // the ad.
        val request = PAGRewardedRequest()

        PAGRewardedAd.loadAd(
            loadParams.placementId,
            request,
            object : PAGRewardedAdLoadListener {
                override fun onAdLoaded(ad: PAGRewardedAd) {
                    XMediatorLogger.info(loggerCategory) { "$adType loaded" }
                    // Stored before onLoaded, so isReady() already returns true when the load
                    // listener reacts.
                    this@PangleRewardedAdapter.rewardedAd = ad
                    loadListener?.onLoaded()
                }

                // errorMessage is nullable in this callback and is passed into RequestFailed
                // as-is, before the failure is logged.
                override fun onError(errorCode: Int, errorMessage: String?) {
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = errorCode,
                            errorMessage = errorMessage
                        )
                    )
                    XMediatorLogger.warning(loggerCategory) {
                        "$adType failed to load: code $errorCode, message $errorMessage"
                    }
                }
            }
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(loggerCategory) { "$adType show" }

        // With no loaded ad, the call does nothing, and neither showListener nor rewardListener
        // hears anything.
        rewardedAd?.let {
            it.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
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

                // Only the fact of the reward is forwarded. The PAGRewardItem is logged but not
                // passed to rewardListener, and a null item still counts as earned.
                override fun onUserEarnedReward(item: PAGRewardItem?) {
                    XMediatorLogger.info(loggerCategory) { "$adType user earned reward: $item" }
                    rewardListener?.onEarnReward()
                }

                // A failed reward is only logged; no listener is told about it.
                override fun onUserEarnedRewardFail(errCode: Int, errMsg: String?) {
                    XMediatorLogger.warning(loggerCategory) {
                        "$adType user earned reward failed: code $errCode, message $errMsg"
                    }
                }
            })
            // show(activity) runs after the listener is set, so the display and reward callbacks
            // from this show are not missed.
            it.show(activity)
        }
    }
}

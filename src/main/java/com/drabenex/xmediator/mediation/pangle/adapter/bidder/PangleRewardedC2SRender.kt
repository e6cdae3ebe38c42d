/*
 * Holds a loaded Pangle rewarded ad. onLoad reports the win with the ad's Double price, or null
 * when absent, before signalling loaded. onShowed installs the interaction listener before
 * showing, onDestroy removes it, and isReady is constantly true.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class PangleRewardedC2SRender(private val ad: PAGRewardedAd) : RewardedAdapter() {

    val adType = "Rewarded"

    override fun onDestroy() {
        ad.setAdInteractionListener(null)
    }

    override fun onLoad() {
        ad.win(ad.mediaExtraInfo["price"] as? Double)

        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        ad.setAdInteractionListener(PangleRewardedInteractionListener(this))
        ad.show(activity)
    }

    override fun isReady(): Boolean = true
}

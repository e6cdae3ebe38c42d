/*
 * Relays Pangle rewarded interaction callbacks to the render, logging each with adType and
 * skipping any whose matching listener is null. Showed, clicked and dismissed go to its
 * showListener, and an earned reward goes to its rewardListener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

internal class PangleRewardedInteractionListener(
    private val render: PangleRewardedC2SRender,
): PAGRewardedAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_SHOWED: ${render.adType}" }
        render.showListener?.onShowed()
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_CLICKED: ${render.adType}" }
        render.showListener?.onClicked()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.loggerCategory) { "ON_AD_DISMISSED: ${render.adType}" }
        render.showListener?.onDismissed()
    }

    /**
     * The reward item is not passed on; rewardListener receives only the event itself.
     */
    override fun onUserEarnedReward(reward: PAGRewardItem?) {
        XMediatorLogger.info(Category.loggerCategory) { "ON_USER_EARN_REWARD: ${render.adType}" }
        render.rewardListener?.onEarnReward()
    }

    /**
     * A failed reward is only logged, so neither showListener nor rewardListener hears of it.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        XMediatorLogger.warning(Category.loggerCategory) { "ON_USER_EARN_REWARD_FAIL: $code - $message" }
    }
}

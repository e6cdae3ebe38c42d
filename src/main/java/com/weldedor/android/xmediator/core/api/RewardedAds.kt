package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/** Rewarded ads by placement id (see [FullscreenAdsFacade]); the listener is also told when the user earns the reward. */
class RewardedAds internal constructor(
    eventNotifier: FullscreenEventNotifier,
    adsProvider: FullscreenAds<Rewarded>,
) : FullscreenAdsFacade<Rewarded, RewardedAds.Listener>(NAME, eventNotifier, adsProvider) {

    interface Listener : FullscreenListener {
        fun onEarnedReward(placementId: String) {}
    }

    companion object {
        private const val NAME = "RewardedAds"

        @JvmStatic
        fun loadMessage(placementId: String, extra: String) = Messages.loadMessage(NAME, placementId, extra)

        @JvmStatic
        fun isReadyMessage(placementId: String, ready: Boolean) = Messages.isReadyMessage(NAME, placementId, ready)

        @JvmStatic
        fun showMessage(placementId: String, withAdSpace: Boolean) = Messages.showMessage(NAME, placementId, withAdSpace)
    }
}

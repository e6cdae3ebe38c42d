package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.FullscreenAdController
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/** A rewarded ad of one placement (see [FullscreenAd]). */
class Rewarded private constructor(controller: FullscreenAdController) : FullscreenAd<Rewarded.Listener>(controller) {

    interface Listener : LoadListener, ShowListener, ExpirationListener {
        fun onEarnedReward()
    }

    override fun setListener(listener: Listener?) {
        super.setListener(listener)
        controller.rewardListener = listener
    }

    companion object {
        @JvmStatic
        fun createFrom(placementId: String, autoLoading: Boolean, sdkInterface: SdkInterface): Rewarded =
            Rewarded(ServiceLocator.createFullscreenAdController(placementId, AdType.REWARDED, autoLoading, sdkInterface))
    }
}

package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.FullscreenAdController
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/**
 * A rewarded ad of one placement; the fullscreen controller loads and shows it.
 */
class Rewarded private constructor(private val controller: FullscreenAdController) {

    interface Listener : LoadListener, ShowListener, ExpirationListener {
        fun onEarnedReward()
    }

    fun setListener(listener: Listener?) {
        controller.loadListener = listener
        controller.showListener = listener
        controller.expirationListener = listener
        controller.rewardListener = listener
    }

    fun performLoad() = controller.load(CustomProperties())

    fun isReady(): Boolean = controller.isReady()

    fun show(activity: Activity, adSpace: String? = null) = controller.show(activity, adSpace)

    fun destroy() = controller.destroy()

    companion object {
        @JvmStatic
        fun createFrom(placementId: String, autoLoading: Boolean, sdkInterface: SdkInterface): Rewarded =
            Rewarded(ServiceLocator.createFullscreenAdController(placementId, AdType.REWARDED, autoLoading, sdkInterface))
    }
}

package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.FullscreenAdController
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/** An interstitial ad of one placement (see [FullscreenAd]). */
class Interstitial private constructor(controller: FullscreenAdController) : FullscreenAd<Interstitial.Listener>(controller) {

    interface Listener : LoadListener, ShowListener, ExpirationListener

    companion object {
        @JvmStatic
        fun createFrom(placementId: String, autoLoading: Boolean, sdkInterface: SdkInterface): Interstitial =
            Interstitial(ServiceLocator.createFullscreenAdController(placementId, AdType.INTERSTITIAL, autoLoading, sdkInterface))
    }
}

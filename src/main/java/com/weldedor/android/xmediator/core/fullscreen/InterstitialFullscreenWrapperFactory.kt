package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Interstitial
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface

internal class InterstitialFullscreenWrapperFactory(
    eventNotifier: FullscreenEventNotifier,
) : AdFullscreenWrapperFactory<Interstitial, Interstitial.Listener>(eventNotifier, { Interstitial.createFrom(it, true, SdkInterface.Simplified) }) {

    override fun events(placementId: String, listener: AutoLoadingFullscreenListener): Interstitial.Listener =
        object : FullscreenEvents(placementId, listener, eventNotifier), Interstitial.Listener {}
}

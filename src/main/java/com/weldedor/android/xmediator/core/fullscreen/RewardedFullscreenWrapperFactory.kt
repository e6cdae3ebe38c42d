package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.Rewarded
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface

internal class RewardedFullscreenWrapperFactory(
    eventNotifier: FullscreenEventNotifier,
) : AdFullscreenWrapperFactory<Rewarded, Rewarded.Listener>(eventNotifier, { Rewarded.createFrom(it, true, SdkInterface.Simplified) }) {

    override fun events(placementId: String, listener: AutoLoadingFullscreenListener): Rewarded.Listener =
        object : FullscreenEvents(placementId, listener, eventNotifier), Rewarded.Listener {}
}

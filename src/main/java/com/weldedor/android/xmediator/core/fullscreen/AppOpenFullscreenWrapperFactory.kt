package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.AppOpen
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface

internal class AppOpenFullscreenWrapperFactory(
    eventNotifier: FullscreenEventNotifier,
) : AdFullscreenWrapperFactory<AppOpen, AppOpen.Listener>(eventNotifier, { AppOpen.createFrom(it, true, SdkInterface.Simplified) }) {

    override fun events(placementId: String, listener: AutoLoadingFullscreenListener): AppOpen.Listener =
        object : FullscreenEvents(placementId, listener, eventNotifier), AppOpen.Listener {}
}

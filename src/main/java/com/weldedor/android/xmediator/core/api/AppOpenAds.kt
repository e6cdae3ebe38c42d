package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.AppOpen
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/** AppOpen ads by placement id (see [FullscreenAdsFacade]). */
class AppOpenAds internal constructor(
    eventNotifier: FullscreenEventNotifier,
    adsProvider: FullscreenAds<AppOpen>,
) : FullscreenAdsFacade<AppOpen, AppOpenAds.Listener>(NAME, eventNotifier, adsProvider) {

    interface Listener : FullscreenListener

    companion object {
        private const val NAME = "AppOpenAds"

        @JvmStatic
        fun loadMessage(placementId: String, extra: String) = Messages.loadMessage(NAME, placementId, extra)

        @JvmStatic
        fun isReadyMessage(placementId: String, ready: Boolean) = Messages.isReadyMessage(NAME, placementId, ready)

        @JvmStatic
        fun showMessage(placementId: String, withAdSpace: Boolean) = Messages.showMessage(NAME, placementId, withAdSpace)
    }
}

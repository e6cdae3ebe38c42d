package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * Interstitial ads by placement id. Each placement is loaded once by load and then reloads by itself
 * after it is dismissed, expires or fails.
 */
class InterstitialAds internal constructor(
    private val eventNotifier: FullscreenEventNotifier,
    private val adsProvider: FullscreenAds<Interstitial>,
) {
    interface Listener : FullscreenListener

    fun addListener(listener: Listener) = eventNotifier.addListener(listener)

    fun removeListener(listener: Listener) = eventNotifier.removeListener(listener)

    fun load(placementId: String) {
        XMediatorLogger.info(category) { loadMessage(placementId, "") }
        adsProvider.load(placementId)
    }

    fun isReady(): Boolean = adsProvider.isReady().also { ready ->
        XMediatorLogger.debug(category) { isReadyMessage("", ready) }
    }

    fun isReady(placementId: String): Boolean = adsProvider.isReady(placementId).also { ready ->
        XMediatorLogger.debug(category) { isReadyMessage(placementId, ready) }
    }

    @JvmOverloads
    fun show(activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(category) { showMessage("", adSpace != null) }
        adsProvider.show(activity, adSpace)
    }

    @JvmOverloads
    fun show(placementId: String, activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(category) { showMessage(placementId, adSpace != null) }
        adsProvider.show(placementId, activity, adSpace)
    }

    companion object {
        @JvmStatic
        fun loadMessage(placementId: String, extra: String) = "InterstitialAds.load($placementId)$extra"

        @JvmStatic
        fun isReadyMessage(placementId: String, ready: Boolean) = "InterstitialAds.isReady($placementId) = $ready"

        @JvmStatic
        fun showMessage(placementId: String, withAdSpace: Boolean) =
            "InterstitialAds.show($placementId) withAdSpace=$withAdSpace"
    }
}

private val category = Category("InterstitialAds")

package com.weldedor.android.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * One fullscreen format's ads by placement id (T is the format's ad class, L its listener, [name]
 * the facade's name in the log). Each placement is loaded once by load and then reloads by itself
 * after it is dismissed, expires or fails.
 */
abstract class FullscreenAdsFacade<T, L : FullscreenListener> internal constructor(
    private val name: String,
    private val eventNotifier: FullscreenEventNotifier,
    private val adsProvider: FullscreenAds<T>,
) {
    private val category = Category(name)

    fun addListener(listener: L) = eventNotifier.addListener(listener)

    fun removeListener(listener: L) = eventNotifier.removeListener(listener)

    fun load(placementId: String) {
        XMediatorLogger.info(category) { loadMessage(name, placementId, "") }
        adsProvider.load(placementId)
    }

    fun isReady(): Boolean = adsProvider.isReady().also { ready ->
        XMediatorLogger.debug(category) { isReadyMessage(name, "", ready) }
    }

    fun isReady(placementId: String): Boolean = adsProvider.isReady(placementId).also { ready ->
        XMediatorLogger.debug(category) { isReadyMessage(name, placementId, ready) }
    }

    @JvmOverloads
    fun show(activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(category) { showMessage(name, "", adSpace != null) }
        adsProvider.show(activity, adSpace)
    }

    @JvmOverloads
    fun show(placementId: String, activity: Activity, adSpace: String? = null) {
        XMediatorLogger.info(category) { showMessage(name, placementId, adSpace != null) }
        adsProvider.show(placementId, activity, adSpace)
    }

    /** The log lines; each facade's companion gives them under its own name. */
    internal companion object Messages {
        fun loadMessage(name: String, placementId: String, extra: String) = "$name.load($placementId)$extra"

        fun isReadyMessage(name: String, placementId: String, ready: Boolean) = "$name.isReady($placementId) = $ready"

        fun showMessage(name: String, placementId: String, withAdSpace: Boolean) =
            "$name.show($placementId) withAdSpace=$withAdSpace"
    }
}

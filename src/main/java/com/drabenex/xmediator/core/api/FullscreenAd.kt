package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.weldedor.android.xmediator.core.internal.FullscreenAdController

/**
 * A fullscreen ad of one placement (app-open, interstitial or rewarded; L is the format's
 * listener); the fullscreen controller loads and shows it.
 */
abstract class FullscreenAd<L> internal constructor(internal val controller: FullscreenAdController)
        where L : LoadListener, L : ShowListener, L : ExpirationListener {

    open fun setListener(listener: L?) {
        controller.loadListener = listener
        controller.showListener = listener
        controller.expirationListener = listener
    }

    fun performLoad() = controller.load(CustomProperties())

    fun isReady(): Boolean = controller.isReady()

    fun show(activity: Activity, adSpace: String? = null) = controller.show(activity, adSpace)

    fun destroy() = controller.destroy()
}

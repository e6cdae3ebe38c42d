package com.weldedor.android.xmediator.core.internal

/** Ties a promise's updates to the fullscreen controller that holds it. */
internal class AdPromiseUpdateListener(val controller: FullscreenAdController)

/** A promise still bound to its request: it is destroyed with the controller and reports updates of its ad. */
internal interface AdPromiseRequest : AdPromise {
    fun destroy()

    fun setUpdateListener(listener: AdPromiseUpdateListener)
}

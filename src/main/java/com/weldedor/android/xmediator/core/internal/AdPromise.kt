package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** A loaded fullscreen ad: the adapter's load result and the loadable that shows it. */
internal interface AdPromise {
    val result: AdapterLoadResult
    val loadable: Loadable

    /** The loadable to show, taken when the ad is shown. */
    fun loadableForShow(): Loadable
}

/** A promise still bound to its request: it is destroyed with the controller and reports updates of its ad. */
internal interface AdPromiseRequest : AdPromise {
    fun destroy()

    fun setUpdateListener(listener: AdPromiseUpdateListener)
}

/** Ties a promise's updates to the fullscreen controller that holds it. */
internal class AdPromiseUpdateListener(val controller: FullscreenAdController)

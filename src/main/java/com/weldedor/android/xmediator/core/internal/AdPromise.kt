package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** A loaded fullscreen ad: the adapter's load result and the loadable that shows it. */
internal interface AdPromise {
    val result: AdapterLoadResult
    val loadable: Loadable

    /** The loadable to show, taken when the ad is shown. */
    fun loadableForShow(): Loadable
}

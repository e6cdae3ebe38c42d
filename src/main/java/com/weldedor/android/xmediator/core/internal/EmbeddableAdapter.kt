package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/** The placeholder loadable a cached promise holds until it takes its ad from the cache (written from CachedLoadablePromise). */
internal class EmbeddableAdapter : Loadable {
    override var loadListener: LoadableListener? = null

    override fun load() {}

    override fun destroy() {}
}

package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/** An ad that loads once and reports to its [loadListener]. */
interface Loadable {
    var loadListener: LoadableListener?

    fun load()

    fun destroy()
}

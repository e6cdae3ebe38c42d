package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener

/**
 * A banner ad view.
 */
class Banner private constructor() {

    /**
     * Told how the banner's loads end and what happens once it shows; a banner stays on screen,
     * so the show callbacks it rarely gets do nothing unless overridden.
     */
    interface Listener : LoadListener, ShowListener {
        override fun onShowed() = Unit
        override fun onFailedToShow(showError: ShowError) = Unit
        override fun onDismissed() = Unit

        /** The network reported an impression; [loadResult] carries its impression info. */
        fun onNetworkImpression(loadResult: LoadResult) = Unit
    }

    /** The size a banner is requested in, in dp. */
    sealed class Size(val width: Int, val height: Int) {
        object Phone : Size(320, 50)
        object Tablet : Size(728, 90)
        object Mrec : Size(300, 250)

        /** A size fitted to the screen; [maxWidth] is the width the app allowed, if any. */
        class Adaptive(width: Int, height: Int, val maxWidth: Int?) : Size(width, height)

        override fun toString(): String = "${javaClass.simpleName}(${width}x$height)"
    }
}

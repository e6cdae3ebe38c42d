package com.drabenex.xmediator.core.api

/**
 * A banner ad view.
 */
class Banner private constructor() {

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

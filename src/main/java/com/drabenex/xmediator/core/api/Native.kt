package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener

/**
 * A native ad of one placement.
 */
class Native private constructor() {

    /** Told how the native ad's loads end and what happens once it is shown. */
    interface Listener : LoadListener, ShowListener

    /** The template size a native placement is configured for. */
    enum class Size {
        COMPACT,
        STANDARD,
    }
}

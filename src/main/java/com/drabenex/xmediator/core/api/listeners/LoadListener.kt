package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

/** Told how an ad's load ended. */
interface LoadListener {
    fun onLoaded(loadResult: LoadResult)

    fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
}

package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface LoadableListener {
    fun onLoaded(info: AdapterLoadInfo = AdapterLoadInfo())

    fun onFailedToLoad(error: AdapterLoadError)
}

package com.drabenex.xmediator.core.domain.fullscreen.listeners

interface AdapterExpirationListener {
    fun onExpired(info: AdapterExpirationInfo)
}

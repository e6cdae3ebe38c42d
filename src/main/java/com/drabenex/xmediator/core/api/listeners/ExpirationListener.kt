package com.drabenex.xmediator.core.api.listeners

/** Told when a loaded ad may no longer be shown. */
interface ExpirationListener {
    fun onExpired()
}

package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/** The expiration listener of one MAX ad, and an expiration raised before a listener was set. */
class ExpirationHolder {
    @JvmField
    var listener: AdapterExpirationListener? = null

    @JvmField
    var pendingInfo: AdapterExpirationInfo? = null

    /** Sets the listener; an expiration kept while there was none is delivered to it at once. */
    fun setListener(listener: AdapterExpirationListener?) {
        this.listener = listener
        val pending = pendingInfo
        if (listener != null && pending != null) {
            pendingInfo = null
            listener.onExpired(pending)
        }
    }
}

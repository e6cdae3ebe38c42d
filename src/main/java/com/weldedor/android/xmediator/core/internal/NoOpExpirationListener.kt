package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo

/** The expiration listener while ad-expiration events are off: expirations are not reported. */
internal object NoOpExpirationListener : ExpirationListener {
    override fun onExpired(adLoadResult: AdapterLoadResult, info: AdapterExpirationInfo) {}
}

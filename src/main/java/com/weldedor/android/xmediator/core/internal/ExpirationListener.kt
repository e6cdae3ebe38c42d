package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo

/** Told when a loaded ad expires, with the load result it came from. */
internal interface ExpirationListener {
    fun onExpired(adLoadResult: AdapterLoadResult, info: AdapterExpirationInfo)
}

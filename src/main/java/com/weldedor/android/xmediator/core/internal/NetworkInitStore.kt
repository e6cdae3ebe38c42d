package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/** The networks (by network key) an instance load has started: found by the init and started without error. */
internal class NetworkInitStore {
    private val initialized = ConcurrentHashMap.newKeySet<String>()

    fun markInitialized(networkKey: String) {
        initialized += networkKey
    }
}

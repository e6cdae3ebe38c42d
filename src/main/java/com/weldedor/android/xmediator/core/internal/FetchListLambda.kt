package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext

/**
 * Fetches the list stored under [key], or null when there is no storage or the read fails.
 */
private suspend fun BidStore.fetchList(key: String): List<String>? {
    return try {
        // When there is no datastore, this returns null without logging.
        val store = datastore ?: return null
        // The read runs on the store's own dispatcher.
        withContext(store.dispatcher) {
            store.readList(key)
        }
    } catch (e: Throwable) {
        XMediatorLogger.warning {
            e.toString()
        }
        XMediatorLogger.debug {
            e.stackTraceToString()
        }
        null
    }
}

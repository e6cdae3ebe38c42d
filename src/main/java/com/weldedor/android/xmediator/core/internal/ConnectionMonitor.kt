package com.weldedor.android.xmediator.core.internal

/** The connection check's log messages (AdapterErrorSupplier kind 19). */
internal object ConnectionMonitor {
    @JvmStatic
    fun connectionErrorMessage(e: Exception) = "Connection error: $e"
}

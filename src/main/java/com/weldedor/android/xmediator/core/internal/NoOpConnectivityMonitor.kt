/*
 * Connectivity monitor that always reports itself disabled; its run and flush suspend functions
 * return at once without work.
 */
package com.weldedor.android.xmediator.core.internal

/** No-op implementation of [ConnectivityMonitor]. */
internal class NoOpConnectivityMonitor : ConnectivityMonitor {
    override val isEnabled: Boolean get() = false
    override suspend fun run() {}
    override suspend fun flush() {}
}

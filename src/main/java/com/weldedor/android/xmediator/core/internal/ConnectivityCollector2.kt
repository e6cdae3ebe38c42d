/*
 * Passes a connectivity change to its DelayedTrigger: it stores the new online flag on the
 * monitor, logs the remaining delay and then calls updateSchedule.
 */
package com.weldedor.android.xmediator.core.internal

internal class ConnectivityCollector(
    private val monitor: DelayedTrigger,
) {

    suspend fun onConnectivityChanged(connected: Boolean) {
        with(monitor) {
            this.connected = connected
            logDebug {
                "$name connectivity changed: online=$connected, remaining=${remainingMillis.get()} ms"
            }
            updateSchedule()
        }
    }
}

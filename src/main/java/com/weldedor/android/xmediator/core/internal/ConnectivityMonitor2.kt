/*
 * Tracks device connectivity through an Android connectivity source, exposes it as a StateFlow and
 * logs changes. initialize hands the Application to the source, then starts a collector on a
 * Default-dispatcher scope that logs each later transition as lost or restored. awaitConnected
 * suspends callers until the flow reports true or an optional timeout lapses, then logs the
 * outcome.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull

class ConnectivityMonitor2 : ConnectivityObserver {

    private val connectivitySource: ConnectivitySource = AndroidConnectivitySource()
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun isConnected(): Boolean = connectivitySource.isConnected()

    /**
     * The cast holds because the source above is always created as AndroidConnectivitySource, and
     * it is declared after the source so that object exists when this initializer runs.
     */
    private val connectedFlow = (connectivitySource as AndroidConnectivitySource).connectivity

    override fun observeConnected(): StateFlow<Boolean> = connectedFlow

    override fun initialize(application: Application) {
        connectivitySource.initialize(application)
        XMediatorLogger.debug(MONITOR_TAG) { initializedMessage() }
        // Skip the current state so only later changes are logged.
        connectedFlow
            .drop(1)
            .onEach {
                // A false emission means connectivity dropped, and every true emission after the
                // skipped first one is logged as restored.
                if(!it) {
                    XMediatorLogger.info(CONNECTION_LOST_TAG) { lostConnectionMessage() }
                }else{
                    XMediatorLogger.info(CONNECTION_RESTORED_TAG) { restoredConnectionMessage() }
                }
               }.launchIn(scope)
    }

    /**
     * Returns false only when a non-null timeout lapses before the flow reports true; a null
     * timeout waits without limit and can only return true.
     */
    override suspend fun awaitConnected(timeout: Duration?): Boolean {
        if (isConnected()) {
            XMediatorLogger.debug(MONITOR_TAG) { alreadyOnlineMessage() }
            return true
        }
        XMediatorLogger.info(MONITOR_TAG) { offlineWaitMessage(timeout) }
        val recovered = if (timeout == null) {
            // On a StateFlow, first checks the current value at once, so a connection that arrives
            // between the check above and this call is not missed.
            connectedFlow.first { it }
            true
        } else {
            // withTimeoutOrNull yields null on expiry, which becomes false; for example, a 2.5
            // second timeout that passes while offline returns false and logs "after 2.5s".
            withTimeoutOrNull(timeout) { connectedFlow.first { it }; true } ?: false
        }

        if (recovered) {
            XMediatorLogger.info(MONITOR_TAG) { recoveredMessage() }
        } else {
            XMediatorLogger.warning(MONITOR_TAG) { timeoutMessage(timeout) }
        }
        return recovered
    }

    private fun alreadyOnlineMessage(): String =
        "ConnectivityMonitor.awaitConnected: already online, continuing without wait."

    private fun recoveredMessage(): String =
        "ConnectivityMonitor.awaitConnected: connectivity restored, resuming flow."

    private fun lostConnectionMessage() = "Device lost connection."

    private fun restoredConnectionMessage() = "Device restored connection."

    private fun timeoutMessage(timeout: Duration?): String =
        "ConnectivityMonitor.awaitConnected: timed out waiting for connectivity" +
                (timeout?.let { " after ${it.toDouble(DurationUnit.SECONDS)}s" } ?: "") + "."

    private fun offlineWaitMessage(timeout: Duration?): String =
        "ConnectivityMonitor.awaitConnected: offline, waiting for connectivity" +
                (timeout?.let { " (timeout=${it.toDouble(DurationUnit.SECONDS)}s)" } ?: "") + "."

    private fun initializedMessage(): String =
        "ConnectivityMonitor initialized. Connected=${isConnected()}"

    private companion object {
        val MONITOR_TAG = Category("ConnectivityMonitor")
        val CONNECTION_LOST_TAG = Category("ConnectionLost")
        val CONNECTION_RESTORED_TAG = Category("ConnectionRestored")
    }
}

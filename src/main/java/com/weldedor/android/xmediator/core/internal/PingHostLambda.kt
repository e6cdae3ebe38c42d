/*
 * Checks a failed host with the owner's pinger and asks the owner's host switcher to resolve past
 * it when the ping returns false or throws IOException. The owner's pingInProgress flag lets only
 * one ping run at a time.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.io.IOException

/** Pings the host a request failed on and, when it does not answer, moves to the next host. */
internal class PingHostLambda(private val owner: HostFailureMonitor, private val host: String) {
    suspend fun ping() {
        try {
            // compareAndSet lets one caller claim the flag; concurrent callers return at once
            // without pinging.
            if (!owner.pingInProgress.compareAndSet(false, true)) return
            val pingSuccess = owner.pinger.ping(host)
            owner.pingInProgress.set(false)
            if (!pingSuccess) {
                XMediatorLogger.warning(HostLogTags.tag) { "Bad ping, switching to next current host" }
                owner.hostSwitcher.resolve(host)
                return
            }
            XMediatorLogger.debug(HostLogTags.tag) { "Successful ping, keeping current host $host." }
        } catch (caughtException: IOException) {
            XMediatorLogger.warning(HostLogTags.tag) { "Exception ${caughtException.javaClass} when ping, switching to next current host" }
            // The flag is cleared here as well, so an IOException does not block later pings.
            owner.pingInProgress.set(false)
            owner.hostSwitcher.resolve(host)
        }
    }
}

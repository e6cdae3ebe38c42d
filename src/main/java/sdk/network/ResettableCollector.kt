/*
 * Base for collectors that run their work on their own IO scope and can be stopped or restarted.
 * Subclasses supply collect and onStop.
 */
package sdk.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class ResettableCollector {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal var reason = StopReason.STOPPED

    internal abstract suspend fun collect()
    internal abstract suspend fun onStop()

    /**
     * onStop completes before collect starts, and both run in the caller's coroutine.
     */
    internal open suspend fun reset() {
        onStop()
        collect()
    }

    internal fun stop() {
        // Returns at once, and onStop runs later on the IO scope.
        scope.launch { onStop() }
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    internal fun setReason(reason: StopReason): StopReason {
        this.reason = reason
        return reason
    }
}

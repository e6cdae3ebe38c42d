package com.garlano.ituner.media.service2.dependencies.reachability

import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.MediaService2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ReachabilityChecker(service: MediaService2) {

    /**
     * Atomic so readers on any thread see the latest stored value; starts false, so isReachable
     * reports unreachable until the first refresh finishes.
     */
    private val reachableFlag = AtomicBoolean(false)
    val isReachable: Boolean
        get() {
            return reachableFlag.get()
        }

    // A probe that does not finish within five seconds counts as unreachable.
    suspend fun checkReachability(): Boolean = withTimeoutOrNull(5000L) {
        coroutineScope<Boolean?> {
            null
        }
    } ?: false

    suspend fun refreshReachability() {
        // Stays false when the device is offline, and then no probe runs.
        var reachable = false
        try {
            if (AppContext.instance.isOnline()) {
                reachable = checkReachability()
            }
        } catch (e: Exception) {
            // Any failure leaves the stream marked as unreachable.
        }
        reachableFlag.set(reachable)
        // Returns on the main thread once the result is stored.
        withContext(Dispatchers.Main) {
        }
    }
}

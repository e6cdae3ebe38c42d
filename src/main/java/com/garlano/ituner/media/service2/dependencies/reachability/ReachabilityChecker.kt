package com.garlano.ituner.media.service2.dependencies.reachability

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.MediaService2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ReachabilityChecker(private val service: MediaService2) {

    /**
     * Atomic so readers on any thread see the latest stored value; starts false, so isReachable
     * reports unreachable until the first refresh finishes.
     */
    val reachableFlag = AtomicBoolean(false)
    val isReachable: Boolean
        get() {
            return reachableFlag.get()
        }

    // A probe that does not finish within five seconds counts as unreachable. The probe asks the
    // system whether the active network reaches the internet.
    suspend fun checkReachability(): Boolean = withTimeoutOrNull(5000L) {
        withContext(Dispatchers.IO) {
            val connectivity = service.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    } ?: false

    suspend fun refreshReachability() {
        // Stays false when the device is offline, and then no probe runs.
        var reachable = false
        try {
            if (AppContext.instance.isOnline()) {
                reachable = checkReachability()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure leaves the stream marked as unreachable.
        }
        reachableFlag.set(reachable)
        // Returns on the main thread once the result is stored.
        withContext(Dispatchers.Main) {
        }
    }
}

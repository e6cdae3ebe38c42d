package sdk.network

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/** The captive-portal key of each access point seen, by BSSID, as the crowd SDK stored them. */
object CaptivePortalBssidCache {

    /** The store the SDK keeps them in; null until the SDK has started. */
    @Volatile
    internal var store: SharedPreferences? = null

    private val keys = ConcurrentHashMap<String, String>()

    /** Reloads the stored keys; without a store (SDK not started) the cache stays as it is. */
    fun loadCache() {
        val prefs = store ?: return
        keys.clear()
        for ((bssid, key) in prefs.all) {
            if (key is String) keys[bssid] = key
        }
    }
}

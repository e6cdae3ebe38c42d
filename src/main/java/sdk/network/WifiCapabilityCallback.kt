/*
 * Reacts to network capability changes only while the Wi-Fi collector reports STARTED and the
 * change shows a Wi-Fi transport with the captive-portal capability. It reads the current
 * connection, derives a key from its BSSID through the collector's captive portal manager, and
 * launches handleKeyChange on the manager's scope only when that key is non-null and differs from
 * currentKey. Any exception raised inside the callback is caught and dropped.
 */
package sdk.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import kotlinx.coroutines.launch
import sdk.network.repository.collectors.wifi.WiFiCollector

internal class WifiCapabilityCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        try {
            if (WiFiCollector.reason != StopReason.STARTED) return
            if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) return

            val wifiInfo: WifiInfo? = WiFiCollector.wifiManager.connectionInfo
            // On Android, a networkId of -1 means the device is not associated with any configured
            // network, so there is no access point to key on.
            if (wifiInfo == null || wifiInfo.networkId == -1) return
            val bssid = wifiInfo.bssid
            if (bssid.isNullOrEmpty()) return

            // Only act when the key for this access point differs from the current one
            val key = WiFiCollector.captivePortalManager.keyForBssid(bssid)
            // The key is compared on the callback thread, and the change itself runs later in
            // CaptivePortalManager.scope.
            if (key != null && key != CaptivePortalManager.currentKey) {
                CaptivePortalManager.scope.launch {
                    CaptivePortalManager.handleKeyChange(key)
                }
            }
        } catch (e: Exception) {
            // Failures while reading the Wi-Fi state are ignored
        }
    }
}

/*
 * Tracks Wi-Fi access point changes in WiFiCollector's shared state. A new BSSID on a Wi-Fi
 * connection replaces the discovery job. Leaving Wi-Fi clears the stored BSSID and router info and
 * cancels the job.
 */
package sdk.network

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sdk.data.model.ConnectivityInfo
import sdk.data.model.ConnectivityType
import sdk.network.repository.collectors.connectivity.ConnectivityListener
import sdk.network.repository.collectors.wifi.WiFiCollector

class WiFiConnectivityListener: ConnectivityListener {
    override fun onConnectivityChanged(info: ConnectivityInfo) {
        val newBssid = info.wifiInfo?.bssid

        if (info.type == ConnectivityType.WIFI && newBssid != null) {
            // A repeated BSSID leaves the current job untouched.
            if(newBssid!=WiFiCollector.lastBssid) {
                WiFiCollector.lastBssid = newBssid
                WiFiCollector.discoveryJob?.cancel()

                // The previous job is cancelled first, so only the newest launch is tracked.
                WiFiCollector.discoveryJob = WiFiCollector.scope.launch {
                    delay(1000)
                }
            }
        } else if (info.type != ConnectivityType.WIFI) {
            WiFiCollector.lastBssid = null
            WiFiCollector.currentRouterInfo = null
            WiFiCollector.discoveryJob?.cancel()
        }
    }
}

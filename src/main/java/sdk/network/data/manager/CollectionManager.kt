package sdk.network.data.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import sdk.data.model.ConnectivityInfo
import sdk.data.model.ConnectivityType
import sdk.data.model.location.LocationSnapshot
import sdk.data.model.mobile.MobileSnapshot
import sdk.data.model.network.NetworkInfo
import sdk.data.model.wifi.WiFiSnapshot
import sdk.network.data.remote.model.PrivacyConfig

/** Runs the crowd SDK's passive collectors (connectivity, Wi-Fi, mobile, location) together. */
class CollectionManager(context: Context, private val collectors: List<() -> Unit> = emptyList()) {
    private val appContext = context.applicationContext
    val connectivityCollector = ConnectivityCollector(appContext)
    val locationCollector = LocationCollector(appContext)

    fun collect() {
        collectors.forEach { it() }
    }

    /** Stops the collection: later rounds (collectAll) no longer reach these collectors. */
    fun stopAll() {
        if (current === this) current = null
    }

    @JvmName("connectivityCollectorOf")
    fun getConnectivityCollector(): ConnectivityCollector = connectivityCollector

    fun getConnectivityInfo(): ConnectivityInfo = connectivityCollector.getCurrentConnectivityInfo()

    /** The Wi-Fi connection; null when the device is not on Wi-Fi. */
    @Suppress("DEPRECATION")
    fun collectWiFiInfo(): WiFiSnapshot? {
        if (getConnectivityInfo().type != ConnectivityType.WIFI) return null
        val info = (appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo ?: return null
        return WiFiSnapshot(info.rssi, info.linkSpeed, info.frequency)
    }

    /** The user's Wi-Fi network, its SSID and BSSID only where [privacy] allows them. */
    @Suppress("DEPRECATION")
    fun collectNetworkInfo(privacy: PrivacyConfig): NetworkInfo? {
        val info = (appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo ?: return null
        return if (privacy.collectWifiIdentifiers) NetworkInfo(info.ssid, info.bssid) else NetworkInfo(null, null)
    }

    @SuppressLint("MissingPermission")
    fun collectMobileSnapshot(): MobileSnapshot {
        val telephony = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return MobileSnapshot(null, null, null)
        val dataType = try { telephony.dataNetworkType } catch (e: SecurityException) { null }
        return MobileSnapshot(telephony.networkOperator, telephony.networkOperatorName, dataType)
    }

    companion object {
        /** The manager of the running SDK; null while the SDK is stopped. */
        @Volatile
        internal var current: CollectionManager? = null

        /** One collection round of every collector; nothing while the SDK is stopped. */
        @JvmStatic
        fun collectAll() {
            current?.collect()
        }
    }
}

/** The active network's type, DNS servers and addresses. */
class ConnectivityCollector(private val context: Context) {
    private val manager get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    fun getCurrentConnectivityInfo(): ConnectivityInfo {
        val manager = manager ?: return ConnectivityInfo(ConnectivityType.NONE)
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectivityInfo(ConnectivityType.NONE)
        return ConnectivityInfo(
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityType.MOBILE
                else -> ConnectivityType.NONE
            }
        )
    }

    fun getCurrentDnsServers(): List<String> {
        val manager = manager ?: return emptyList()
        return manager.getLinkProperties(manager.activeNetwork)?.dnsServers?.mapNotNull { it.hostAddress } ?: emptyList()
    }

    /** The addresses the active network gave this device. */
    fun getCurrentNatIps(): List<String> {
        val manager = manager ?: return emptyList()
        return manager.getLinkProperties(manager.activeNetwork)?.linkAddresses?.mapNotNull { it.address.hostAddress } ?: emptyList()
    }
}

/** The newest fix any provider has. */
class LocationCollector(private val context: Context) {
    @SuppressLint("MissingPermission")
    fun getLocationSnapshot(): LocationSnapshot {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val newest = manager?.getProviders(true)?.mapNotNull {
            try { manager.getLastKnownLocation(it) } catch (e: SecurityException) { null }
        }?.maxByOrNull { it.time } ?: return LocationSnapshot(null, null, null, null)
        return LocationSnapshot(newest.latitude, newest.longitude, newest.accuracy, newest.time)
    }
}

/*
 * Keeps a snapshot map of network details and fills it from the platform's default-network
 * callbacks. initialize registers the callback, close unregisters it, and collect hands back
 * whatever snapshot is current. Each callback builds a partial map and passes it to updateInfoMap,
 * together with the keys it owns that should be dropped first. That way, values that no longer
 * apply from an earlier network do not stay in the snapshot.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.weldedor.android.xmediator.core.internal.ReportField.CONNECTION_TYPE
import com.weldedor.android.xmediator.core.internal.ReportField.DNS_SERVERS
import com.weldedor.android.xmediator.core.internal.ReportField.DOWNSTREAM
import com.weldedor.android.xmediator.core.internal.ReportField.PRIVATE_DNS_ACTIVE
import com.weldedor.android.xmediator.core.internal.ReportField.PRIVATE_DNS_SERVER
import com.weldedor.android.xmediator.core.internal.ReportField.UPSTREAM
import com.weldedor.android.xmediator.core.internal.ReportField.VPN_ACTIVE
import java.net.InetAddress
import java.util.Locale

/**
 * registerDefaultNetworkCallback needs this API level.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal class NetworkInfoProvider : EventProvider {

    /**
     * The map is replaced as a whole rather than changed in place. Volatile lets collect on
     * another thread see the latest map.
     */
    @Volatile
    private var infoMap: Map<String, Any> = mapOf(CONNECTION_TYPE.name.lowercase(Locale.US) to "UNAVAILABLE")

    /**
     * Lazy so that initialize and close use the same callback instance.
     */
    private val callback by lazy {
        ConnectivityCallback(
            this::updateInfoMap,
        )
    }
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Ignores the request and returns the whole current snapshot.
     */
    override fun collect(request: InfoRequest): Map<String, Any?> {
        return infoMap
    }

    override fun close() {
        try {
            // If close runs before initialize, the lateinit access throws and is swallowed by this
            // catch too.
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            // The callback may never have been registered or may already be unregistered
        }
    }

    override fun initialize(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // initialize must run before close, and before the callback can fire at all.
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    private fun updateInfoMap(
        mapToMerge: Map<String, Any>,
        removeKeys: Set<String>,
    ) {
        // Removal happens before merging, so a key found in both ends up with the merged value.
        // Example: {vpn_active=true, dns_servers=x} with removeKeys {vpn_active} and merge
        // {vpn_active=false} gives {dns_servers=x, vpn_active=false}.
        infoMap = infoMap - removeKeys + mapToMerge
    }

    private inner class ConnectivityCallback(
        private val updater: (map: Map<String, Any>, removeKeys: Set<String>) -> Unit,
    ) : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities,
        ) {
            val map =
                mutableMapOf<String, Any>(
                    Pair(
                        DOWNSTREAM.name.lowercase(Locale.US),
                        capabilities.linkDownstreamBandwidthKbps,
                    ),
                    Pair(
                        UPSTREAM.name.lowercase(Locale.US),
                        capabilities.linkUpstreamBandwidthKbps,
                    ),
                    Pair(
                        VPN_ACTIVE.name.lowercase(Locale.US),
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || !capabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_NOT_VPN
                        ),
                    ),
                )
            val status = NetworkInfoMapper.toInfoMap(connectivityManager.activeNetworkInfo)
            // On duplicate keys, the capability values in map take precedence over status.
            updater(status + map, setOf(VPN_ACTIVE.name.lowercase(Locale.US)))
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {

            val map = mutableMapOf<String, Any>()

            // DNS addresses are joined with commas; with no servers the empty string becomes NA.
            // An address without host text adds an empty entry.
            map[DNS_SERVERS.name.lowercase(Locale.US)] = linkProperties
                .dnsServers
                .joinToString(",") { it.hostAddressText() }
                .takeIf { it.isNotEmpty() } ?: NA

            // Below API P the private DNS keys are removed and not added back, so no stale values
            // remain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                map[PRIVATE_DNS_ACTIVE.name.lowercase(Locale.US)] = linkProperties.isPrivateDnsActive
                map[PRIVATE_DNS_SERVER.name.lowercase(Locale.US)] = linkProperties.privateDnsServerName ?: NA
            }

            updater(
                map,
                setOf(
                    DNS_SERVERS.name.lowercase(Locale.US),
                    PRIVATE_DNS_ACTIVE.name.lowercase(Locale.US),
                    PRIVATE_DNS_SERVER.name.lowercase(Locale.US),
                )
            )
        }

        override fun onLost(network: Network) {
            // Drops every key the other callbacks write and merges in the unavailable connection
            // info.
            val connectionInfo = ConnectionInfoFactory.create(ConnectionStatus.UNAVAILABLE)
            updater(
                connectionInfo,
                setOf(
                    DOWNSTREAM.name.lowercase(Locale.US),
                    UPSTREAM.name.lowercase(Locale.US),
                    VPN_ACTIVE.name.lowercase(Locale.US),
                    DNS_SERVERS.name.lowercase(Locale.US),
                    PRIVATE_DNS_ACTIVE.name.lowercase(Locale.US),
                    PRIVATE_DNS_SERVER.name.lowercase(Locale.US),
                )
            )
        }
    }
    companion object {
        /**
         * Placeholder for values the platform does not report.
         */
        private const val NA = "<not-available>"

        /**
         * Null host address becomes an empty string for joining.
         */
        private fun InetAddress.hostAddressText() = hostAddress ?: ""
    }
}

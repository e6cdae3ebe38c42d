/*
 * Serializable Wi-Fi network record; every field, including the IPv6 address list, may be null.
 */
package io.ipinfo.device.models

import kotlinx.serialization.Serializable

@Serializable
data class WifiNetwork(
    val ssid: String?,
    val bssid: String?,
    val ipv4: String?,
    val ipv6: List<String>?,
    val securityType: SecurityType?
) : WifiInfo {
    companion object
}

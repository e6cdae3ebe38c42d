package io.ipinfo.device.utils

import io.ipinfo.device.models.SecurityType
import org.chromium.support_lib_boundary.util.b

/** Active network details including the Wi-Fi SSID and BSSID. */
data class Privileged(
    val ssid: String?,
    val bssid: String?,
    val privateIPs: IPData?,
    val securityType: SecurityType?,
) : b() {
    /**
     * Unlike Unprivileged, this class answers n and j with the SSID and BSSID.
     */
    override fun n(): String? = ssid

    override fun j(): String? = bssid

    override fun l(): IPData? = privateIPs

    override fun m(): SecurityType? = securityType
}

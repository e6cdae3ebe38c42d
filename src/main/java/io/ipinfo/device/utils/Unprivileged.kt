package io.ipinfo.device.utils

import io.ipinfo.device.models.SecurityType
import org.chromium.support_lib_boundary.util.b

/** Active network details without the Wi-Fi SSID and BSSID. */
data class Unprivileged(
    val privateIPs: IPData?,
    val securityType: SecurityType?,
) : b() {
    /**
     * This class holds no SSID or BSSID, so n and j are not overridden.
     */
    override fun l(): IPData? = privateIPs

    override fun m(): SecurityType? = securityType
}

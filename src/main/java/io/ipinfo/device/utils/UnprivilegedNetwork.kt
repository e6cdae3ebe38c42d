package io.ipinfo.device.utils

import io.ipinfo.device.models.SecurityType
import org.chromium.support_lib_boundary.util.b

/** Active network details without the Wi-Fi SSID and BSSID. */
data class UnprivilegedNetwork(
    val ipData: IpData?,
    val securityType: SecurityType?,
) : b()

package io.ipinfo.device.utils

/** An IPv4 address and a list of IPv6 addresses. */
data class IpData(
    val v4: String?,
    val v6: List<String>,
)

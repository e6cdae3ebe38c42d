package io.ipinfo.device.models

import android.net.Network

/** How a traceroute probes: on which network, how many probes per hop, up to which TTL, and how long a probe waits. */
data class NetworkSettings(
    val network: Network,
    val probesPerHop: Int,
    val endTtl: Int,
    val timeoutMillis: Long,
)

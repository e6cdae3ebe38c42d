/*
 * Matched echo reply with its sequence, ICMP type, source address and round-trip time.
 */
package io.ipinfo.device.traceroute

import kotlin.time.Duration

internal data class Reply(
    val sequence: Int,
    val type: Int,
    val source: String,
    val rtt: Duration
)

/*
 * Probe result holding the answering address and its round-trip time.
 */
package io.ipinfo.device.traceroute

import kotlin.time.Duration

internal data class Response(
    val address: String,
    val rtt: Duration
) : ProbeResult

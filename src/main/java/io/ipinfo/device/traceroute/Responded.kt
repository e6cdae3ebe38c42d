/*
 * Probe outcome holding the responding source address and its round-trip time.
 */
package io.ipinfo.device.traceroute

import kotlin.time.Duration

internal data class Responded(val source: String, val rtt: Duration) : ProbeOutcome

/*
 * Hop event that reports one probe's outcome by hop number and probe index.
 */
package io.ipinfo.device.traceroute

data class Yield(
    val hopNumber: Int,
    val probeIndex: Int,
    val outcome: ProbeOutcome
) : HopEvent

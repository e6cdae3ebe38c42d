package io.ipinfo.device.traceroute

/**
 * Event tying a probe's outcome to its hop and probe index.
 */
internal data class Yield(
    val hopNumber: Int,
    val probeIndex: Int,
    val outcome: ProbeOutcome
) : HopEvent

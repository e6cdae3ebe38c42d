package io.ipinfo.device.traceroute

/** A probe's result as emitted in [Probe]: a [Response] or [ProbeTimeout]. */
sealed interface ProbeResult

/** The probe got no reply in time. */
data object ProbeTimeout : ProbeResult

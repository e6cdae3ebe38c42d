package io.ipinfo.device.traceroute

/** What became of one sent probe: [Responded] or [TimedOut]. */
sealed interface ProbeOutcome

/** No reply came within the timeout. */
data object TimedOut : ProbeOutcome

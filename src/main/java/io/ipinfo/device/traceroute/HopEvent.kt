package io.ipinfo.device.traceroute

/** An event of the probe schedule: a probe to send now ([SendProbe]) or a probe's outcome ([Yield]). */
interface HopEvent

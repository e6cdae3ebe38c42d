package io.ipinfo.device.traceroute

/** One slot of a [ProbeSchedule]: probe [probeIndex] at [hopNumber], with its send time and outcome once known. */
class Probe2(
    @JvmField val hopNumber: Int,
    @JvmField val probeIndex: Int,
) {
    @JvmField var sentAt: Long? = null
    @JvmField var outcome: ProbeOutcome? = null
}

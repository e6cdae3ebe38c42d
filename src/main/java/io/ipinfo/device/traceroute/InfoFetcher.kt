package io.ipinfo.device.traceroute

import io.ipinfo.device.models.IPInfo

/** Looks up an address for a traceroute hop; [label] names the run that asks. */
fun interface InfoFetcher {
    suspend operator fun invoke(host: String, label: String): IPInfo?
}

/*
 * Groups three nullable m values of HostProbeResult: IPv4, IPv6 and OS-default.
 */
package sdk.network

private data class HostFutures(
    val ipv4: kotlin.m<HostProbeResult>?,
    val ipv6: kotlin.m<HostProbeResult>?,
    val osDefault: kotlin.m<HostProbeResult>?,
)

/*
 * Holds a host and an ip for two suspend lookups. One is an Apple song search that falls back to
 * AppleTrackInfo.empty when nothing is found. The other is a single TCP ping whose first measured
 * latency is returned.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.mytuner.dataprovider.api.apple.AppleSongsSearch
import com.garlano.mytuner.dataprovider.api.apple.AppleTrackInfo
import kotlin.collections.firstOrNull
import sdk.network.data.remote.ping.TcpConnectClient

class LatencyProbe(
    private val mode: Int,
    private val host: String?,
    private val ip: String
) {
    suspend fun searchApple(): AppleTrackInfo? {
        val track = AppleSongsSearch.search(host, ip)
        return track ?: AppleTrackInfo.empty
    }

    // Single TCP ping on port 443 with a 1000 ms timeout; null when there is no host or the ping fails.
    suspend fun probeLatency(): Long? {
        val result = try {
            host?.let { nonNullHost ->
                TcpConnectClient().performMultipleTcpPings(
                    ip,
                    nonNullHost,
                    443,
                    1,
                    1000
                ).latencies.firstOrNull()
            }
        } catch (t: Exception) {
            // Any Exception thrown by the ping maps to null, the same result as a missing host or
            // an empty latency list.
            null
        }
        return result
    }
}

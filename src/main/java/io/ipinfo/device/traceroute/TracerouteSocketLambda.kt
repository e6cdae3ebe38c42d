/*
 * Opens an ICMP socket on the chosen network, runs the scheduled probe flow through it, and
 * forwards every yield to the collector. The socket is closed in a finally block, so it is
 * released on completion, error or cancellation.
 */
package io.ipinfo.device.traceroute

import android.net.Network
import com.garlano.mytunerlib.coroutines2.tracerouteProbeFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Probes [host] over a native ICMP socket and emits the replies; the socket is closed when done. */
class TracerouteSocketLambda(
    private val host: String,
    private val network: Network,
    private val probesPerHop: Int,
    private val maxTtl: Int,
    private val timeoutMillis: Long,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Yield>,
    ) {
        val clock = { System.currentTimeMillis() }
        val socket = NativeIcmpSocket(host, network)
        try {
            val startedAt = clock()
            // One wall-clock reading fills both start-time arguments of the schedule.
            val schedule = ProbeSchedule(maxTtl, probesPerHop, startedAt, startedAt, timeoutMillis)
            // This call suspends until the probe flow completes.
            collector.emitAll(tracerouteProbeFlow(clock, schedule, socket))
        } finally {
            socket.close()
        }
    }
}

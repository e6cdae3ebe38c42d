package io.ipinfo.device.traceroute

import android.net.Network
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Probes [host] over a native ICMP socket and emits the replies; the socket is closed when done. */
class TracerouteSocketLambda(
    private val host: String,
    private val network: Network,
    private val minTtl: Int,
    private val maxTtl: Int,
    private val timeoutMillis: Long,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Yield>,
    ) {
        val clock = { System.currentTimeMillis() }
        val socket = NativeIcmpSocket(host, network)
        try {
            val schedule = ProbeSchedule(
                minTtl = minTtl,
                maxTtl = maxTtl,
                startedAt = clock(),
                timeoutMillis = timeoutMillis,
            )
            // The inner flow runs in this coroutine, so the socket stays open until every probe
            // has been emitted.
            collector.emitAll(
                flow {
                    emitProbes(clock, schedule, socket)
                },
            )
        } finally {
            // Runs on normal end, failure and cancellation alike.
            socket.close()
        }
    }
}

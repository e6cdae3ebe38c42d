/*
 * Turns each raw probe outcome from the trace into a Probe stamped with this run's session id and
 * host, then sends it downstream. For replies it also starts a lookup on the replying address,
 * passing along the shared mutex and pending map that each lookup receives.
 */
package io.ipinfo.device.traceroute

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** Sends every probe on [channel] and starts an IP info lookup for each hop that answered. */
class TraceFlowCollector(
    private val session: TracerouteRequest,
    private val channel: ProducerScope<Probe>,
    private val mutex: Mutex,
    private val pending: LinkedHashMap<String, MutableSet<Probe>>,
    private val resultChannel: ProducerScope<Probe>,
) : FlowCollector<Yield> {
    override suspend fun emit(value: Yield) = collectProbe(value)

    suspend fun collectProbe(probe: Yield) {
        val hopNumber = probe.hopNumber
        val probeIndex = probe.probeIndex
        // A reply keeps its source address and round-trip time, and a timeout becomes
        // ProbeTimeout.
        val result = when (val o = probe.outcome) {
            is Responded -> Response(o.source, o.rtt)
            TimedOut -> ProbeTimeout
        }
        val emitted = Probe(session.sessionId, hopNumber, probeIndex, session.host, result, null)
        channel.send(emitted)
        val r = emitted.result
        if (r is Response) {
            // The lookup is launched in the producer scope, so probing continues without waiting
            // for it, and the channelFlow stays open until the lookup finishes.
            channel.launch { ipInfoLookup(mutex, channel, emitted, pending, r.address, session, resultChannel) }
        }
    }
}

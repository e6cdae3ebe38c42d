package io.ipinfo.device.traceroute

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Looks up the hop [address] once for every probe that answered from it while the lookup runs, then
 * sends each of those probes again with the lookup's result on [resultChannel].
 */
internal suspend fun ipInfoLookup(
    mutex: Mutex,
    channel: ProducerScope<Probe>,
    probe: Probe,
    pending: LinkedHashMap<String, MutableSet<Probe>>,
    address: String,
    session: TracerouteRequest,
    resultChannel: ProducerScope<Probe>,
) {
    // The first probe from an address starts the lookup; later ones wait in pending for its answer.
    val first = mutex.withLock {
        val waiting = pending[address]
        if (waiting != null) {
            waiting.add(probe)
            false
        } else {
            pending[address] = mutableSetOf(probe)
            true
        }
    }
    if (!first) return
    val info = TracerouteRequest.fetchInfoOrNull(session, address, session.label)
    val answered = mutex.withLock { pending.remove(address).orEmpty() }
    answered.forEach { resultChannel.send(it.copy(ipInfo = info)) }
}

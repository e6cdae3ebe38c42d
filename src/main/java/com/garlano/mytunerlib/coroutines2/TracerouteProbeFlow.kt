package com.garlano.mytunerlib.coroutines2

import io.ipinfo.device.traceroute.NativeIcmpSocket
import io.ipinfo.device.traceroute.HopEvent
import io.ipinfo.device.traceroute.ProbeSchedule
import io.ipinfo.device.traceroute.Responded
import io.ipinfo.device.traceroute.SendProbe
import io.ipinfo.device.traceroute.TimedOut
import io.ipinfo.device.traceroute.Yield
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits only result events. Send events go straight to the socket, and the flow ends once nothing
 * is left to send or await.
 */
internal fun tracerouteProbeFlow(
    clock: () -> Long,
    state: ProbeSchedule,
    socket: NativeIcmpSocket,
): Flow<Yield> = flow {
    val startTime = state.baseMonoNanos
    val timeout = state.timeoutMillis
    val probes = state.probes

    while (true) {
        val now = clock()
        val pending = buildList<HopEvent> {
            // Release every probe whose send slot has come; slots are 20 apart
            while (state.probeCounter < probes.size) {
                val index = state.probeCounter
                // Probe index 3 goes out at startTime + 60. A later slot stops the scan, since
                // slots only grow with the index.
                if (index * 20L + startTime > now) break
                val probe = probes[index]
                // The index advances even for a probe above the hop cap, so capped probes are
                // skipped for good, never sent later.
                state.probeCounter++
                if (probe.hopNumber <= state.maxHops) {
                    // The send time is stamped before the socket call, so the timeout runs even if
                    // the send fails.
                    probe.sentAt = now
                    add(SendProbe(probe.hopNumber, probe.probeIndex))
                }
            }

            // Probes sent but unanswered past the timeout are reported as timed out
            for (probe in probes) {
                val sentAt = probe.sentAt
                // A probe that was never sent has no send time, so it can never time out.
                if (probe.outcome == null && sentAt != null && sentAt + timeout <= now) {
                    val result = TimedOut
                    probe.outcome = result
                    add(Yield(probe.hopNumber, probe.probeIndex, result))
                }
            }
        }

        for (event in pending) {
            when (event) {
                is SendProbe -> try {
                    // For hopNumber = 3 and probeIndex = 2 the second argument is 32.
                    socket.send(event.hopNumber, event.hopNumber * 10 + event.probeIndex)
                } catch (e: CancellationException) {
                    // Rethrown so cancelling the collector is not swallowed by the catch below.
                    throw e
                } catch (e: Exception) {
                    // a probe that failed to go out is left to time out
                }

                is Yield -> emit(event)
            }
        }

        val nextSendAt = if (state.probeCounter < probes.size) state.probeCounter * 20L + startTime else null
        val nextTimeoutAt = probes
            .filter { it.outcome == null && it.sentAt != null }
            .minOfOrNull { it.sentAt!! + timeout }
        // Nothing left to send or wait for: the trace is over
        val deadline = listOfNotNull(nextSendAt, nextTimeoutAt).minOrNull() ?: return@flow

        // Clamped at 0 so an overdue deadline polls without waiting. A null reply just recomputes
        // the deadlines.
        val reply = socket.receive((deadline - now).coerceAtLeast(0L)) ?: continue
        val probe = state.probesByKey[reply.sequence]
        // Unknown, already answered or unsent probes are ignored, so duplicate replies emit
        // nothing.
        val replyEvents: List<HopEvent> = if (probe != null && probe.outcome == null && probe.sentAt != null) {
            val result = Responded(reply.source, reply.rtt)
            probe.outcome = result
            // a reply code of 0 caps the hops that are still sent
            if (reply.type == 0) {
                // minOf keeps the cap from ever rising again.
                state.maxHops = minOf(state.maxHops, probe.hopNumber)
            }
            listOf(Yield(probe.hopNumber, probe.probeIndex, result))
        } else {
            emptyList()
        }

        for (event in replyEvents) {
            when (event) {
                is Yield -> emit(event)
                is SendProbe -> {}
            }
        }
    }
}

package com.garlano.mytunerlib.coroutines2

import io.ipinfo.device.traceroute.NativeIcmpSocket
import io.ipinfo.device.traceroute.a
import io.ipinfo.device.traceroute.b
import io.ipinfo.device.traceroute.c
import io.ipinfo.device.traceroute.h
import io.ipinfo.device.traceroute.i
import io.ipinfo.device.traceroute.y
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits only result events. Send events go straight to the socket, and the flow ends once nothing
 * is left to send or await.
 */
internal fun tracerouteProbeFlow(
    clock: () -> Long,
    state: y,
    socket: NativeIcmpSocket,
): Flow<c> = flow {
    val startTime = state.a
    val timeout = state.b
    val probes = state.c

    while (true) {
        val now = clock()
        val pending = buildList<c> {
            // Release every probe whose send slot has come; slots are 20 apart
            while (state.e < probes.size) {
                val index = state.e
                // Probe index 3 goes out at startTime + 60. A later slot stops the scan, since
                // slots only grow with the index.
                if (index * 20L + startTime > now) break
                val probe = probes[index]
                // The index advances even for a probe above the hop cap, so capped probes are
                // skipped for good, never sent later.
                state.e++
                if (probe.a <= state.f) {
                    // The send time is stamped before the socket call, so the timeout runs even if
                    // the send fails.
                    probe.c = now
                    add(a(probe.a, probe.b))
                }
            }

            // Probes sent but unanswered past the timeout are reported as timed out
            for (probe in probes) {
                val sentAt = probe.c
                // A probe that was never sent has no send time, so it can never time out.
                if (probe.d == null && sentAt != null && sentAt + timeout <= now) {
                    val result = i.a
                    probe.d = result
                    add(b(probe.a, probe.b, result))
                }
            }
        }

        for (event in pending) {
            when (event) {
                is a -> try {
                    // For a = 3 and b_3 = 2 the second argument is 32.
                    socket.c(event.a, event.a * 10 + event.b_3)
                } catch (e: CancellationException) {
                    // Rethrown so cancelling the collector is not swallowed by the catch below.
                    throw e
                } catch (e: Exception) {
                    // a probe that failed to go out is left to time out
                }

                is b -> emit(event)
            }
        }

        val nextSendAt = if (state.e < probes.size) state.e * 20L + startTime else null
        val nextTimeoutAt = probes
            .filter { it.d == null && it.c != null }
            .minOfOrNull { it.c!! + timeout }
        // Nothing left to send or wait for: the trace is over
        val deadline = listOfNotNull(nextSendAt, nextTimeoutAt).minOrNull() ?: return@flow

        // Clamped at 0 so an overdue deadline polls without waiting. A null reply just recomputes
        // the deadlines.
        val reply = socket.b((deadline - now).coerceAtLeast(0L)) ?: continue
        val probe = state.d_3[reply.a]
        // Unknown, already answered or unsent probes are ignored, so duplicate replies emit
        // nothing.
        val replyEvents: List<c> = if (probe != null && probe.d == null && probe.c != null) {
            val result = h(reply.c, reply.d)
            probe.d = result
            // a reply code of 0 caps the hops that are still sent
            if (reply.b_3 == 0) {
                // minOf keeps the cap from ever rising again.
                state.f = minOf(state.f, probe.a)
            }
            listOf(b(probe.a, probe.b, result))
        } else {
            emptyList()
        }

        for (event in replyEvents) {
            when (event) {
                is b -> emit(event)
                is a -> {}
            }
        }
    }
}

/*
 * Holds one traceroute run's target and settings and exposes the run as a cold flow. Each time
 * [results] is collected, a new socket trace starts and feeds the collector.
 */
package io.ipinfo.device.traceroute

import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.NetworkSettings
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex

/** A traceroute run towards [host]; [results] emits every probe as it completes. */
class TracerouteRequest(
    val sessionId: UUID,
    val host: String,
    val stateFlow: MutableStateFlow<UiState>,
    val label: String,
    val settings: NetworkSettings,
    val fetcher: InfoFetcher,
) {
    /**
     * Cancellation is rethrown so that cancelling the run still stops the caller, while any other
     * error becomes null.
     */
    companion object {
        /** Looks up [host]; any failure other than cancellation gives null. */
        suspend fun fetchInfoOrNull(
            request: TracerouteRequest,
            host: String,
            label: String
        ): IPInfo? =
            try {
                request.fetcher(host, label)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
    }

    val results = channelFlow {
        // The mutex and pending map are created inside the flow, so separate collections never
        // share lookup state.
        val emitMutex = Mutex()
        val pending = LinkedHashMap<String, MutableSet<Probe>>()

        // The same producer scope serves as both the probe channel and the result channel, so
        // probes and lookup output reach one stream.
        TracerouteSocketLambda(host, settings.network, settings.probesPerHop, settings.endTtl, settings.timeoutMillis)
            .invoke(TraceFlowCollector(this@TracerouteRequest, this, emitMutex, pending, this))
    }
}

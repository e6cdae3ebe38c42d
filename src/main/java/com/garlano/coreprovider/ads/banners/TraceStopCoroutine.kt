package com.garlano.coreprovider.ads.banners

import com.google.firebase.perf.metrics.Trace
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Stops a per-network CloudX trace once the measured load span has passed, so the trace records
 * that span. Kind 0 is the banner's, 1 the interstitial's; both do the same.
 */
class TraceStopCoroutine(
    private val durationMs: Long,
    private val trace: Trace,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(durationMs)
        trace.stop()
    }
}

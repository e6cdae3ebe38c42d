package com.garlano.coreprovider.ads.banners

import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.delay

internal suspend fun stopTraceAfterDelay(delayMillis: Long, trace: Trace) {
    // This suspends without blocking a thread.
    delay(delayMillis)
    // Any exception from stop is discarded.
    runCatching { trace.stop() }
}

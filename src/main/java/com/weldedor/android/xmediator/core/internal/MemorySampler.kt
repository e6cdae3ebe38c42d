package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sampling loop of [MemoryTelemetryReporter]: while the scope is active, waits one reporter
 * interval and then reports a MEMORY_SAMPLE event if any cache counter is non-zero.
 */
internal class MemorySampler(
    private val owner: MemoryTelemetryReporter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The delay comes first, so the first sample is taken one full interval after start.
            delay(owner.intervalMs.toDuration(DurationUnit.MILLISECONDS))
            // Counts are summed over all counters, so an event is sent only when at least one is
            // non-zero.
            if (owner.cacheStats.getCounters().values.sumOf { it.count } > 0) {
                owner.emitEvent(
                    type = "MEMORY_SAMPLE",
                    payload = emptyMap(),
                )
            }
        }
    }
}

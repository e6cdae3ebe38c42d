/*
 * Records a waterfall result twice. It appends the eCPM to an in-memory queue kept per placement,
 * then hands the full metric to the bid store on that store's dispatcher. Failures of the store
 * write are logged, not thrown.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.DebugMessageProvider
import com.drabenex.xmediator.core.utils.WarningMessageProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

internal class MetricQueueRecorder(
    private val recorder: AdMetricsHolder,
    private val metric: StatsWaterfallResult
) {
    suspend fun record() {
        // getOrPut creates the placement's queue on first use.
        recorder.metricCache.queues
            .getOrPut(metric.placementId) { ConcurrentLinkedQueue() }
            .apply {
                add(metric.ecpm)
                // Keep only the latest 100 values per placement
                if (size > 100) poll()
            }
            .also {
                val category = Category.default
                try {
                    // Without a bid store this returns after the eCPM has already been queued.
                    val bidStore = recorder.bidStore ?: return
                    withContext(bidStore.dispatcher) {
                        bidStore.record(metric)
                    }
                } catch (e: Throwable) {
                    XMediatorLogger.warning(category, WarningMessageProvider(e))
                    XMediatorLogger.debug(category, DebugMessageProvider(e))
                }
            }
    }
}

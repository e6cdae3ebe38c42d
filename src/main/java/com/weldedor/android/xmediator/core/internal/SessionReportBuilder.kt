/*
 * Builds one flat map of metrics for a single placement from an AdMetricsHolder. Some values come
 * from its in-memory caches, some from the optional bid store, and some from fetches run in the
 * holder's coroutine scope. A missing value leaves its key out. Bid-store failures are logged and
 * skipped.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Builds the bid metrics report for a single placement by reading from [AdMetricsHolder].
 */
internal class SessionReportBuilder(
    private val source: AdMetricsHolder,
    private val placementId: String,
) {
    suspend fun build(): MutableMap<String, Any> {
        val result = mutableMapOf<String, Any>()

        // The copy is taken before the checks. cpm_last is its final element and impression_count
        // its length. An empty list adds neither key.
        val cpms = source.metricCache.cpmsByPlacement[placementId]?.toList().orEmpty()
        if (cpms.isNotEmpty()) {
            result["cpm_last"] = cpms.last()
            result["impression_count"] = cpms.size
        }

        val bidMetricsCategory = Category.default
        try {
            // putAll can overwrite keys already in the map, such as cpm_last.
            source.bidStore?.getBidMetrics(placementId)?.let { result.putAll(it) }
        } catch (e: Throwable) {
            XMediatorLogger.warning(bidMetricsCategory) { e.message.orEmpty() }
            XMediatorLogger.debug(bidMetricsCategory) { e.stackTraceToString() }
        }

        // The mean is cut to a whole number. For example, latencies of 100 and 151 give 125.5,
        // which becomes 125. An empty list adds no key.
        val latency = source.metricCache.latenciesByPlacement[placementId]
            ?.takeIf { it.isNotEmpty() }
            ?.average()
            ?.toLong()

        latency?.let { result["ROUND_TRIP_LATENCY".lowercase(Locale.US)] = it }

        // Each fetch runs in the holder scope's context, and a null result adds no key.
        withContext(source.scope.coroutineContext) {
            fetchSessionCpms(source, placementId)
        }?.let { result["session_cpms"] = it }

        withContext(source.scope.coroutineContext) {
            fetchPreviousSessionCpms(source, placementId)
        }?.let { result["previous_session_cpms"] = it }

        withContext(source.scope.coroutineContext) {
            fetchLastFourCpms(source, placementId)
        }?.let { result["last_four_cpms"] = it }

        val lastAdCategory = Category.default
        try {
            source.bidStore?.getTimeSinceLastAd(placementId)?.let {
                result["time_since_last_ad"] = it
            }
        } catch (e: Throwable) {
            XMediatorLogger.warning(lastAdCategory) { e.message.orEmpty() }
            XMediatorLogger.debug(lastAdCategory) { e.stackTraceToString() }
        }

        // Only a counter already present for this placement adds request_count.
        source.metricCache.requestCountsByPlacement[placementId]?.get()?.let {
            result["request_count"] = it
        }

        // session_id is the one key that every report has.
        result["SESSION_ID".lowercase(Locale.US)] = source.metricCache.sessionTracker.session.id

        return result
    }
}

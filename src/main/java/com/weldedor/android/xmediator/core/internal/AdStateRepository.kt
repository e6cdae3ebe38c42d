package com.weldedor.android.xmediator.core.internal

import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches the [MetricResult] of each [MetricEvent] and refreshes them for every entry of the provided waterfalls.
 *
 * @param source loads the result of an event
 * @param waterfallProvider supplies the waterfalls whose entries are refreshed
 * @property timeSource supplies the values of the evaluation context
 */
class AdStateRepository(
    source: DefaultMetricRouter,
    waterfallProvider: DefaultWaterfallSource,
    private val timeSource: EvaluationEnvironment,
) : MetricProvider {
    private val source: MetricRouter = source
    private val waterfallProvider: WaterfallSource = waterfallProvider
    /**
     * A ConcurrentHashMap, so getState can read while refreshAll writes.
     */
    private val states = ConcurrentHashMap<MetricEvent, MetricResult>()

    /**
     * Events that have not been refreshed read as ALWAYS_ALLOW, never as null.
     */
    override fun getState(key: MetricEvent): MetricResult {
        return states[key] ?: MetricResult.ALWAYS_ALLOW
    }
    suspend fun refreshAll() {
        val waterfalls = waterfallProvider.get()
        val baseDate = Date(timeSource.date.now())
        val timeZone = timeSource.time.getCurrentTimeZone()
        val holiday = timeSource.location.getHolidays()
        // Built once per refresh, so every entry is evaluated against the same instant, time zone
        // and holidays.
        val context = EvaluationContext(baseDate, timeZone, holiday)

        waterfalls.forEach { waterfall ->
            waterfall.entries.forEach { entry ->
                val rule = entry.key
                // Cached before assign. An event found in several waterfalls keeps the result of
                // its last evaluation.
                val result = loadAndCache(rule, context)
                result.assign(entry.value)
            }
        }
    }

    private suspend fun loadAndCache(key: MetricEvent, context: EvaluationContext): MetricResult {
        val result = source.evaluate(key, context)
        states[key] = result
        return result
    }
}

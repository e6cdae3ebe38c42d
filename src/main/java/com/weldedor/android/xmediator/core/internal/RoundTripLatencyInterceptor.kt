/*
 * OkHttp interceptor that, when its toggle is on, sends the last stored round-trip metric in the
 * x3m-rtt header and times the call with the injected clock. It subtracts the server's x3m-pt
 * processing time to get the network round trip. The new metric is logged and replaces the stored
 * one, so the next request carries it.
 */
package com.weldedor.android.xmediator.core.internal

import android.os.SystemClock
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal class RoundTripLatencyInterceptor @JvmOverloads constructor(
    private val metricStore: CurrentAdHolder = DefaultCurrentAdHolder,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With tracking off, the request passes through unchanged and nothing is recorded.
        if (!XMediatorToggles.roundTripLatencyTrackingEnabled) return chain.proceed(chain.request())
        val request = attachRoundTripHeader(chain)
        val start = clock()
        val response = chain.proceed(request)
        val end = clock()
        recordRoundTrip(response, request, end - start)
        return response
    }

    // Builds a copy of the request. The x3m-rtt value has the form
    // roundTripTime|totalTime|pathSuffix, for example 120|150|init, and is left out when no metric
    // is stored.
    private fun attachRoundTripHeader(chain: Interceptor.Chain): Request = metricStore.currentAd
        ?.let { "${it.roundTripTime}|${it.totalTime}|${it.pathSuffix}" }
        .let { metricStr ->
            chain.request().newBuilder().also { builder ->
                metricStr?.let {
                    XMediatorLogger.debug(category = ROUND_TRIP_DEBUG_CATEGORY) { describePath(it, chain) }
                    builder.header("x3m-rtt", it)
                }
            }
        }
        .build()

    private fun recordRoundTrip(response: Response, request: Request, elapsedTime: Long) {
        // A response without a numeric x3m-pt header records nothing and leaves the stored metric
        // as it was.
        val processTime = response.header("x3m-pt")?.toLongOrNull() ?: return
        // Takes the last non-empty path segment, so /v1/init/ gives init; the result is empty when
        // there is none.
        val path = request.url.pathSegments.lastOrNull { it.isNotEmpty() }.orEmpty()
        // For example, 200 ms elapsed with x3m-pt 150 gives a roundTripTime of 50. A processing
        // time above the elapsed time is clamped to 0.
        val metric = RoundTripMetric(
            roundTripTime = (elapsedTime - processTime).coerceAtLeast(0L),
            totalTime = elapsedTime,
            pathSuffix = path
        )
        XMediatorLogger.debug(category = ROUND_TRIP_DEBUG_CATEGORY) { describeMetric(metric) }
        XMediatorLogger.info(category = ROUND_TRIP_CATEGORY) { toJson(metric) }
        metricStore.currentAd = metric
    }

    companion object {
        private val ROUND_TRIP_CATEGORY = Category(RoundTripCategories.ROUND_TRIP_CATEGORY)
        private val ROUND_TRIP_DEBUG_CATEGORY = Category(RoundTripCategories.ROUND_TRIP_DEBUG_CATEGORY)

        internal fun describePath(metricStr: String, chain: Interceptor.Chain) =
            "Consuming metric $metricStr for path ${chain.request().url.pathSegments.lastOrNull { it.isNotEmpty() }.orEmpty()}"

        private fun describeMetric(metric: RoundTripMetric) =
            "Adding round trip metric $metric"

        fun toJson(trip: RoundTripMetric) = JSONObject().apply {
            put("rtt", trip.roundTripTime)
            put("tt", trip.totalTime)
            put("p", trip.pathSuffix)
        }.toString()
    }
}

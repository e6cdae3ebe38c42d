package io.cloudx.sdk.internal.telemetry

import android.content.Context
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Posts metrics to the metrics endpoint; it is the event API pointed at another URL. */
internal class MetricsTelemetryApi(context: Context, appKey: String) {
    private val api = EventTelemetryApi(context, appKey, maxRetries = 0, retryBaseDelayMs = 0)

    suspend fun post(endpointUrl: String, payloads: List<JSONObject>): CXResult<Unit> = api.post(endpointUrl, payloads)
}

/**
 * Collects metrics and sends them in batches of [Config.TelemetryMetricsConfig.batchSize]; with no
 * endpoint configured nothing is collected. A batch that fails to send is dropped.
 */
internal class MetricsTelemetryTracker(
    private val sdkBlockProvider: SDKBlockProvider,
    private val sdkConfig: String?,
    private val sdkMetricsEndpointUrl: String?,
    private val metricsTelemetryApi: MetricsTelemetryApi,
    private val telemetryMetricsConfig: Config.TelemetryMetricsConfig,
    private val trustedClock: TrustedClock,
) {
    private val logger = CXLogger.forComponent("MetricsTelemetryTracker")
    private val scope = ThreadUtils.createIOScope("MetricsTelemetryTracker")
    private val pending = mutableListOf<JSONObject>()

    fun track(metric: TelemetryMetric) {
        val url = sdkMetricsEndpointUrl ?: return
        val batch = synchronized(pending) {
            pending.add(metric.toJson(trustedClock.now()))
            if (pending.size < telemetryMetricsConfig.batchSize) return
            pending.toList().also { pending.clear() }
        }
        send(url, batch)
    }

    fun flush() {
        val url = sdkMetricsEndpointUrl ?: return
        val batch = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (batch.isNotEmpty()) send(url, batch)
    }

    private fun send(url: String, metrics: List<JSONObject>) {
        scope.launch {
            val payload = JSONObject()
                .put("sdk", sdkBlockProvider.create().toJson())
                .put("metrics", org.json.JSONArray(metrics))
            sdkConfig?.takeIf { it.isNotEmpty() }?.let { payload.put("configTelemetryPayload", it) }
            val result = metricsTelemetryApi.post(url, listOf(payload))
            if (result is CXResult.Failure) logger.d("Dropped ${metrics.size} metrics: ${result.error}")
        }
    }
}

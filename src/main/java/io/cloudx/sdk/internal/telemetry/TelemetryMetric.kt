package io.cloudx.sdk.internal.telemetry

import org.json.JSONObject

/** The renderer and bid a renderer metric belongs to. */
data class RendererTelemetryContext(
    val auctionId: String,
    val adType: String,
    val networkName: String,
    val creativeType: String?,
    val auctionPayload: String,
)

/** An error as metrics carry it. */
data class TelemetryError(val code: Int, val message: String?)

/** The metrics the SDK records; each knows its name and JSON. */
sealed class TelemetryMetric(val name: String) {
    open fun fields(json: JSONObject) {}

    data class MethodLoad(
        val elapsed: Long,
        val auctionContext: TelemetryAuctionContext?,
        val auctionPayload: String?,
        val error: TelemetryError?,
    ) : TelemetryMetric("method_load") {
        override fun fields(json: JSONObject) {
            json.put("value", elapsed)
            auctionContext?.let { json.put("auction", it.toJson()) }
            auctionPayload?.takeIf { it.isNotEmpty() }?.let { json.put("auctionTelemetryPayload", it) }
            error?.let { json.put("errorCode", it.code).put("errorMessage", it.message) }
        }
    }

    data class BannerRefresh(val elapsedMs: Long) : TelemetryMetric("banner_refresh") {
        override fun fields(json: JSONObject) {
            json.put("value", elapsedMs)
        }
    }

    object LoadRejectedInflight : TelemetryMetric("load_rejected_inflight")

    object LoadServedCached : TelemetryMetric("load_served_cached")

    data class RendererError(
        val context: RendererTelemetryContext,
        val metricName: String,
        val reason: String?,
        val errorDomain: String?,
        val errorCode: Int?,
        val value: Long?,
    ) : TelemetryMetric("renderer") {
        override fun fields(json: JSONObject) {
            json.put("metric", metricName)
                .put("auctionId", context.auctionId)
                .put("adType", context.adType)
                .put("network", context.networkName)
                .put("creativeType", context.creativeType)
            reason?.let { json.put("reason", it) }
            errorDomain?.let { json.put("errorDomain", it) }
            errorCode?.let { json.put("errorCode", it) }
            value?.let { json.put("value", it) }
        }
    }

    fun toJson(timestamp: Long): JSONObject = JSONObject().put("name", name).put("timestamp", timestamp).also(::fields)
}

fun io.cloudx.sdk.CloudXError.toTelemetryError(): TelemetryError = TelemetryError(code.code, message)

package io.cloudx.sdk.internal.config

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK config the init server answers: account, endpoints, telemetry settings, bidders (the
 * ad networks to initialize) and ad units. [rawJson] keeps the answer as received (it is cached).
 */
data class Config(
    val configPayload: String?,
    val accountName: String?,
    val country: String?,
    val auctionEndpointUrl: String,
    val arbiterEndpointUrl: String?,
    val arbiterTimeoutMs: Long,
    val neftaInitUrl: String?,
    val sdkCrashEndpointUrl: String?,
    val sdkMetricsEndpointUrl: String?,
    val sdkLogEndpointUrl: String?,
    val sdkAdRevenueEndpointUrl: String?,
    val eventEndpointUrl: String?,
    val deviceConfig: DeviceConfig,
    val bidders: Map<String, BidderConfig>,
    val adUnits: List<AdUnit>,
    val telemetryEventsConfig: TelemetryEventsConfig = TelemetryEventsConfig(),
    val telemetryMetricsConfig: TelemetryMetricsConfig = TelemetryMetricsConfig(),
    val postBidAdUnits: Set<String> = emptySet(),
    val rawJson: String? = null,
) {
    data class TelemetryMetricsConfig(val batchSize: Int = 20)

    data class TelemetryEventsConfig(
        val maxRetries: Int = 2,
        val retryBaseDelaySeconds: Double = 1.0,
        val maxPendingStoreSizeBytes: Long = 512 * 1024L,
        val oncePerAuctionEvents: Set<String> = setOf("impression", "click", "loadSuccess"),
    )

    data class DeviceConfig(val debug: Boolean, val test: Int)

    data class BidderConfig(val initData: Map<String, String>, val bidRequestExtrasTimeoutMs: Int?)

    sealed class AdUnit {
        abstract val id: String
        abstract val name: String
        abstract val bidResponseTimeoutMillis: Long
        abstract val bidRequestMaxRetries: Int
        abstract val adapterLoadTimeoutMillis: Long

        data class Banner(
            override val id: String, override val name: String, override val bidResponseTimeoutMillis: Long,
            override val bidRequestMaxRetries: Int, override val adapterLoadTimeoutMillis: Long,
            val mrec: Boolean, val refreshRateMillis: Int,
        ) : AdUnit()

        data class Interstitial(
            override val id: String, override val name: String, override val bidResponseTimeoutMillis: Long,
            override val bidRequestMaxRetries: Int, override val adapterLoadTimeoutMillis: Long,
            val showConfirmationTimeoutMillis: Long,
        ) : AdUnit()

        data class AppOpen(
            override val id: String, override val name: String, override val bidResponseTimeoutMillis: Long,
            override val bidRequestMaxRetries: Int, override val adapterLoadTimeoutMillis: Long,
            val showConfirmationTimeoutMillis: Long,
        ) : AdUnit()

        data class Rewarded(
            override val id: String, override val name: String, override val bidResponseTimeoutMillis: Long,
            override val bidRequestMaxRetries: Int, override val adapterLoadTimeoutMillis: Long,
            val showConfirmationTimeoutMillis: Long, val reward: CloudXReward,
        ) : AdUnit()

        data class Native(
            override val id: String, override val name: String, override val bidResponseTimeoutMillis: Long,
            override val bidRequestMaxRetries: Int, override val adapterLoadTimeoutMillis: Long,
        ) : AdUnit()
    }
}

private fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key).takeIf { it.isNotEmpty() } else null

/** Parses the init server's JSON; a missing auction endpoint or malformed JSON is a server error. */
fun String.jsonToConfig(): CXResult<Config> = try {
    val root = JSONObject(this)
    val endpoints = root.optJSONObject("endpoints") ?: JSONObject()
    val auction = endpoints.optStringOrNull("auction")
        ?: throw JSONException("config has no auction endpoint")
    val device = root.optJSONObject("deviceConfig") ?: JSONObject()
    val events = root.optJSONObject("telemetry")?.optJSONObject("events")
    val defaults = Config.TelemetryEventsConfig()
    val eventsConfig = if (events == null) defaults else Config.TelemetryEventsConfig(
        maxRetries = events.optInt("maxRetries", defaults.maxRetries),
        retryBaseDelaySeconds = events.optDouble("retryBaseDelaySeconds", defaults.retryBaseDelaySeconds),
        maxPendingStoreSizeBytes = events.optLong("maxPendingStoreSizeBytes", defaults.maxPendingStoreSizeBytes),
        oncePerAuctionEvents = events.optJSONArray("oncePerAuctionEvents")
            ?.let { a -> (0 until a.length()).map { a.getString(it) }.toSet() } ?: defaults.oncePerAuctionEvents,
    )
    val bidders = root.optJSONObject("bidders") ?: JSONObject()
    val bidderMap = bidders.keys().asSequence().associateWith { network ->
        val b = bidders.getJSONObject(network)
        val init = b.optJSONObject("initData") ?: JSONObject()
        Config.BidderConfig(
            initData = init.keys().asSequence().associateWith { init.optString(it) },
            bidRequestExtrasTimeoutMs = if (b.has("bidRequestExtrasTimeoutMs")) b.optInt("bidRequestExtrasTimeoutMs") else null,
        )
    }
    val units = root.optJSONArray("adUnits")
    val adUnits = (0 until (units?.length() ?: 0)).mapNotNull { i ->
        val u = units!!.getJSONObject(i)
        val id = u.getString("id")
        val name = u.optString("name", id)
        val timeout = u.optLong("bidResponseTimeoutMs", 3_000L)
        val retries = u.optInt("bidRequestMaxRetries", 1)
        val adapterTimeout = u.optLong("adapterLoadTimeoutMs", 10_000L)
        val showTimeout = u.optLong("showConfirmationTimeoutMs", 5_000L)
        when (u.optString("type")) {
            "banner" -> Config.AdUnit.Banner(id, name, timeout, retries, adapterTimeout, false, u.optInt("refreshRateMs", 30_000))
            "mrec" -> Config.AdUnit.Banner(id, name, timeout, retries, adapterTimeout, true, u.optInt("refreshRateMs", 30_000))
            "interstitial" -> Config.AdUnit.Interstitial(id, name, timeout, retries, adapterTimeout, showTimeout)
            "app_open" -> Config.AdUnit.AppOpen(id, name, timeout, retries, adapterTimeout, showTimeout)
            "rewarded" -> {
                val reward = u.optJSONObject("reward") ?: JSONObject()
                Config.AdUnit.Rewarded(
                    id, name, timeout, retries, adapterTimeout, showTimeout,
                    CloudXReward(reward.optString("label", "reward"), reward.optInt("amount", 1)),
                )
            }
            "native" -> Config.AdUnit.Native(id, name, timeout, retries, adapterTimeout)
            else -> null
        }
    }
    CXResult.Success(
        Config(
            configPayload = root.optStringOrNull("configPayload"),
            accountName = root.optStringOrNull("accountName"),
            country = root.optStringOrNull("country"),
            auctionEndpointUrl = auction,
            arbiterEndpointUrl = endpoints.optStringOrNull("arbiter"),
            arbiterTimeoutMs = root.optLong("arbiterTimeoutMs", 1_000L),
            neftaInitUrl = endpoints.optStringOrNull("nefta"),
            sdkCrashEndpointUrl = endpoints.optStringOrNull("crash"),
            sdkMetricsEndpointUrl = endpoints.optStringOrNull("metrics"),
            sdkLogEndpointUrl = endpoints.optStringOrNull("log"),
            sdkAdRevenueEndpointUrl = endpoints.optStringOrNull("adRevenue"),
            eventEndpointUrl = endpoints.optStringOrNull("events"),
            deviceConfig = Config.DeviceConfig(device.optBoolean("debug"), device.optInt("test")),
            bidders = bidderMap,
            adUnits = adUnits,
            telemetryEventsConfig = eventsConfig,
            postBidAdUnits = root.optJSONArray("postBidAdUnits")?.let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }.orEmpty(),
            telemetryMetricsConfig = Config.TelemetryMetricsConfig(
                root.optJSONObject("telemetry")?.optJSONObject("metrics")?.optInt("batchSize", 20) ?: 20
            ),
        )
    )
} catch (e: JSONException) {
    CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("Malformed config: ${e.message}", e)
}

/** What the SDK tells the init server about itself and the device. */
data class ConfigRequest(
    val bundle: String,
    val appVersion: String?,
    val sdkVersion: String,
    val pluginVersion: String?,
    val os: String,
    val osVersion: String,
    val deviceModel: String,
    val test: Boolean,
) {
    fun toJson(): String = JSONObject()
        .put("bundle", bundle)
        .put("appVersion", appVersion)
        .put("sdkVersion", sdkVersion)
        .put("pluginVersion", pluginVersion)
        .put("os", os)
        .put("osVersion", osVersion)
        .put("deviceModel", deviceModel)
        .put("test", if (test) 1 else 0)
        .toString()
}

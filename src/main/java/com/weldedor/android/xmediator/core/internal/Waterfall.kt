package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * A waterfall as the SDK's config server (keys as the mediation stand-in sends them) (or its cache or CDN fallback) gives it: the network
 * entries to load in order and the request settings around them. [source] tells where a cached copy
 * came from ("cb" circuit-breaker cache, "cr" config-response cache) and [partner] marks a CDN copy.
 */
internal data class Waterfall(
    @SerializedName("waterfall_id") val auctionId: String?,
    @SerializedName("floor") val baseCpm: Double?,
    @SerializedName("ortb_networks") private val ortbNetworkList: List<String>?,
    @SerializedName("time_window") private val window: TimeWindow?,
    @get:JvmName("entries") @SerializedName("instances") val entries: List<ConfigEntry>,
    @SerializedName("bid_id") val bidId: String?,
    @SerializedName("partner") val partner: String?,
    @SerializedName("dynamic_expiration") private val dynamicExpirationFlag: Boolean?,
    @SerializedName("source") val source: String?,
    @SerializedName("ad_unit_id") private val adUnit: String?,
    @SerializedName("timeout_ms") private val timeout: Long?,
    @SerializedName("auto_refresh_ms") private val autoRefresh: Long? = null,
    @SerializedName("max_count") private val max: Long? = null,
    @SerializedName("extra_params") private val extras: Map<String, Any>? = null,
    @SerializedName("nurl") private val nurl: NurlRequest? = null,
    @SerializedName("tracking") private val trackingUrls: Map<String, List<String>>? = null,
    @SerializedName("ad_type") val adType: String? = null,
) {
    fun networks(): List<ConfigEntry> = entries

    fun ortbNetworks(): List<String>? = ortbNetworkList

    fun timeWindow(): TimeWindow? = window

    fun autoRefreshMillis(): Long? = autoRefresh

    fun maxCount(): Long? = max

    fun adUnitId(): String? = adUnit

    fun extraParams(): Map<String, Any>? = extras

    fun nurlRequest(): NurlRequest? = nurl

    fun dynamicExpiration(): Boolean? = dynamicExpirationFlag

    fun tracking(): Map<String, List<String>>? = trackingUrls

    fun timeoutMillis(): Long? = timeout
}

/** At most [limit] ads within [millis] ms. */
internal data class TimeWindow(
    @SerializedName("limit") private val maxAds: Long,
    @SerializedName("millis") private val spanMillis: Long,
) {
    fun start(): Long = maxAds

    fun end(): Long = spanMillis

    fun limit(): Long = maxAds

    fun millis(): Long = spanMillis
}

/** One network instance of a waterfall as the server sends it. */
internal data class ConfigEntry(
    @SerializedName("id") val id: String,
    @SerializedName("network") val name: String,
    @SerializedName("code") private val networkCode: String?,
    @SerializedName("kind") val kind: String?,
    @SerializedName("classname") val className: String,
    @SerializedName("mediation_key") val mediationKey: String?,
    @SerializedName("report_sub_network") val reportSubNetwork: Boolean?,
    @SerializedName("ecpm") val ecpm: Float?,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?,
    @SerializedName("priority") val priority: Int?,
    @SerializedName("cacheable") val cacheable: Boolean?,
    /** The network's load keys for this instance (zone, placement or unit id...). */
    @SerializedName("params") val params: Map<String, Any?>? = null,
) {
    /** The network code placement filters match against; the instance name when none is sent. */
    fun code(): String = networkCode ?: name

    fun toDomain() = AdapterConfiguration(
        id = id,
        name = name,
        classname = className,
        mediationKey = mediationKey ?: name,
        reportSubNetwork = reportSubNetwork ?: false,
        ecpm = ecpm ?: 0f,
        notifyParams = notifyParams,
        priority = priority ?: 0,
        cacheable = cacheable ?: false,
        localParams = params.orEmpty().filterValues { it != null }.mapValues { it.value!! },
    )
}

/** The win-notification settings of a waterfall. */
internal data class NurlRequest(@SerializedName("url") val url: String?) {
    fun config() = NurlConfig(url)
}

internal data class NurlConfig(val url: String?)

/** The tracking urls of a waterfall, by event. */
internal data class TrackingConfig(val urls: Map<String, List<String>>?)

/** What a load of one waterfall needs: its instances and the request settings the waterfall gave. */
internal data class AdRequest2(
    val adUnitId: String?,
    val source: NetworkSource,
    val instances: List<AdapterConfiguration>,
    val windowLimit: Int,
    val windowMillis: Long,
    val autoRefreshPolicy: AutoRefreshPolicy,
    val extraParams: Map<String, Any>?,
    val nurlConfig: NurlConfig?,
    val dynamicExpirationEnabled: Boolean,
    val trackingConfig: TrackingConfig,
    val timeoutMillis: Long?,
)

/** Where a waterfall request goes out from, its timeout and the clock its latency is read on. */
internal data class NetworkSource(
    val source: String,
    val timeout: Long,
    val clock: TimeProvider2,
    val metrics: LatencyMetricStore?,
)

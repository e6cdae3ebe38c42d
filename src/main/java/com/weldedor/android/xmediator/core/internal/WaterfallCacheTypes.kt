package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/** The last good waterfall of each placement, kept on the device for when the API's circuit is open. */
internal interface WaterfallCache {
    suspend fun save(placementId: String, waterfall: Waterfall)

    suspend fun load(placementId: String): Waterfall?

    suspend fun clear()
}

/** The network codes whose entries are never kept in the waterfall cache. */
data class PlacementFilter(val filteredProviders: List<String>)

/** A waterfall as the waterfall cache stores it in JSON. */
internal data class WaterfallDto(
    @SerializedName("auction_id") val auctionId: String?,
    @SerializedName("base_cpm") val baseCpm: Double?,
    @SerializedName("networks") val networks: List<ConfigEntry>,
    @SerializedName("time_window_start") val timeWindowStart: Long?,
    @SerializedName("time_window_end") val timeWindowEnd: Long?,
    @SerializedName("ortb_networks") val ortbNetworks: List<String>?,
    @SerializedName("bid_id") val bidId: String?,
)

/** The key config responses are cached under. */
internal data class ConfigRequestKey(val host: String, val version: String, val locatorKey: String = "")

/** Waterfall responses cached by request key. */
internal interface MediationCache {
    fun getResponse(key: ConfigRequestKey): Waterfall?

    fun putResponse(key: ConfigRequestKey, waterfall: Waterfall)

    fun clear()
}

/** How long a cached response of each key stays good (the server's cache-ttl header). */
internal interface CacheTtlStore {
    fun setTtl(key: ConfigRequestKey, ttl: Long?)
}

/** The static config host: the CDN that serves the fallback waterfall configuration, and the app's settings. */
internal interface CdnApi {
    @GET
    suspend fun fetchConfig(@Url url: String): Response<CdnWaterfallConfigurationDTO>

    /** The app's settings, fetched before the init call. */
    @GET("{appKey}.json")
    suspend fun settings(@Path("appKey") appKey: String): SettingsDto
}

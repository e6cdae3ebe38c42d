package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface InitConfigApi {
    /** The init call: the app key and the start flags in, the networks and settings to start with out. */
    @POST("init")
    suspend fun init(@Body request: InitRequest): NetworkInitBatch

    /** The app's settings, fetched before the init call. */
    @GET("settings/{appKey}.json")
    suspend fun settings(@Path("appKey") appKey: String): SettingsDto

    /** The waterfall of one placement, asked for at each ad load. */
    @POST("waterfall")
    suspend fun waterfall(@Body request: WaterfallRequest): WaterfallAnswer
}

/** The settings as served; absent lists stay null. */
internal data class SettingsDto(
    @SerializedName("toggles") val toggles: Set<String>?,
    @SerializedName("placements") val placements: Set<String>?,
    @SerializedName("plugins") val plugins: List<PluginConfig2>?,
    @SerializedName("segmentation") val segmentation: SegmentationSessionConfig?,
)

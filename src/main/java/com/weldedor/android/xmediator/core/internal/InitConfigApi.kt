package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface InitConfigApi {
    /** The init call: the app key and the start flags in, the networks and settings to start with out. */
    @POST("init")
    suspend fun init(@Body request: InitRequest): NetworkInitBatch

    /** The waterfall of one placement, asked for at each ad load. */
    @POST("waterfall")
    suspend fun waterfall(@Body request: WaterfallRequest): Response<Waterfall>
}

/** The settings as served; absent lists stay null. */
internal data class SettingsDto(
    @SerializedName("toggles") val toggles: Set<String>?,
    @SerializedName("placements") val placements: Set<String>?,
    @SerializedName("plugins") val plugins: List<PluginConfig2>?,
    @SerializedName("segmentation") val segmentation: SegmentationSessionConfig?,
)

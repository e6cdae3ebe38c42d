package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.google.gson.annotations.SerializedName

/**
 * The init call's answer as the SDK keeps it: the networks to initialise (each within [timeout]
 * milliseconds), the debugging suite's scope, the ad-quality partner and whether the server takes
 * this device for a test device.
 */
data class NetworkInitBatch(
    @SerializedName("networks") val networks: List<PartnerInfo>,
    @SerializedName("scope") val scope: String?,
    @SerializedName("ad_quality") val adQualityConfiguration: PartnerInfo?,
    @SerializedName("is_test_device") val isTestDevice: Boolean,
    @SerializedName("network_init_timeout") val timeout: Long,
    @SerializedName("init_configs") private val initConfigMappings: Map<String, NetworkMapping>? = null,
    @SerializedName("extra_settings") val extraSettings: Map<String, Any?>? = null,
    @SerializedName("segmentation") val networkInitConfig: SegmentationSessionConfig? = null,
    @SerializedName("init_info") val initInfo: Map<String, Any?>? = null,
    @SerializedName("ad_quality_timeout") val adQualityDurationMillis: Long = 0,
    @SerializedName("event_sinks") val eventSinkConfigs: List<PluginConfig2>? = null,
    @SerializedName("init_logger") val initLoggerConfig: Map<String, Any?>? = null,
    @SerializedName("logging") val loggingSettings: LoggersConfiguration? = null,
    @SerializedName("ad_repository") val adRepository: AdRepoModels? = null,
) {
    val initConfigs: Map<String, NetworkMapping> get() = initConfigMappings.orEmpty()

    val adQuality: PartnerInfo? get() = adQualityConfiguration
}

package com.weldedor.android.xmediator.core.internal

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
)

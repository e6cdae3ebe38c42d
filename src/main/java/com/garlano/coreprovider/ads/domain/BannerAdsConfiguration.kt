package com.garlano.coreprovider.ads.domain

/**
 * nickname is the key BannerAdFactory matches against network ids.
 */
data class BannerAdsConfiguration(
    val nickname: String,
    val adSdk: AdNetwork2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
    val customSize: AdExtras? = null,
    val amazonSlotGroupId: String?,
    val skipPerformanceTrace: Boolean = false
)

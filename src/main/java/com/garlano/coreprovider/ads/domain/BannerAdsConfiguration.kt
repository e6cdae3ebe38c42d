/*
 * Describes one banner source by SDK and ad unit, under the nickname that BannerAdFactory matches
 * against network ids.
 */
package com.garlano.coreprovider.ads.domain

data class BannerAdsConfiguration(
    @JvmField val nickname: String,
    @JvmField val adSdk: AdNetwork2,
    @JvmField val adUnitId: String,
    @JvmField val fromRemoteConfig: Boolean,
    @JvmField val customSize: AdExtras? = null,
    @JvmField val amazonSlotGroupId: String?,
    @JvmField val skipPerformanceTrace: Boolean = false
)

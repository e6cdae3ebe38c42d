/*
 * Describes one interstitial source, where amazonSlotId is a nullable supplier called for its
 * value rather than a stored string.
 */
package com.garlano.coreprovider.ads.domain

data class InterstitialAdsConfiguration(
    @JvmField val nickname: String,
    @JvmField val adSdk: AdNetwork2,
    @JvmField val adUnitId: String,
    @JvmField val fromRemoteConfig: Boolean,
    @JvmField val amazonSlotId: (() -> String?)?,
    @JvmField val skipPerformanceTrace: Boolean
)

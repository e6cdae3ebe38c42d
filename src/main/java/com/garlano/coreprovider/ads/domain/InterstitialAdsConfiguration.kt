package com.garlano.coreprovider.ads.domain

/**
 * amazonSlotId is a supplier, so the slot id is read on each call.
 */
data class InterstitialAdsConfiguration(
    val nickname: String,
    val adSdk: AdNetwork2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
    val amazonSlotId: (() -> String?)?,
    val skipPerformanceTrace: Boolean
)

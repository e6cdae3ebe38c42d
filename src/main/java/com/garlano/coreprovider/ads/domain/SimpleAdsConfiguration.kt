package com.garlano.coreprovider.ads.domain

/**
 * Same first four fields as BannerAdsConfiguration, without size, slot or trace options.
 */
data class SimpleAdsConfiguration(
    val nickname: String,
    val adSdk: AdNetwork2,
    val adUnitId: String,
    val fromRemoteConfig: Boolean,
)

/*
 * Minimal ad source: nickname, SDK and ad unit, with no format-specific extras.
 */
package com.garlano.coreprovider.ads.domain

data class SimpleAdsConfiguration(
    @JvmField val nickname: String,
    @JvmField val adSdk: AdNetwork2,
    @JvmField val adUnitId: String,
    @JvmField val fromRemoteConfig: Boolean,
)

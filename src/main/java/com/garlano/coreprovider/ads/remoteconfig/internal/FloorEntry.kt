package com.garlano.coreprovider.ads.remoteconfig.internal

/**
 * A floor configuration entry for a specific ad format (banner, interstitial, etc).
 */
internal data class FloorEntry(
    val value: String?,
    val defaultValue: Boolean,
    val floorECPM: Double?,
    val countries: Set<String>,
    val admobAdUnitId: String?
)

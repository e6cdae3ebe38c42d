package com.garlano.coreprovider.ads.remoteconfig.internal

/**
 * A floor configuration entry for a specific ad format (banner, interstitial, etc).
 */
internal data class FloorEntry(
    @JvmField val value: String?,
    @JvmField val defaultValue: Boolean,
    @JvmField val floorECPM: Double?,
    @JvmField val countries: Set<String>,
    @JvmField val admobAdUnitId: String?
)

package com.garlano.mytunerlib.scan

/**
 * A stored device location (LocationUtils.toLocationEntity): row id (0 for a new one), when it was
 * cached, the fix time and position, the provider, the optional altitude, bearing, speed and
 * * accuracies, and whether the fix is a mock one (never, as mock fixes are not stored).
 */
data class CachedItem(
    @JvmField val id: Long,
    @JvmField val cachedAt: Long,
    @JvmField val time: Long,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val provider: String,
    @JvmField val altitude: Double?,
    @JvmField val bearing: Float?,
    @JvmField val speed: Float?,
    @JvmField val accuracy: Float?,
    @JvmField val verticalAccuracy: Float?,
    @JvmField val isMock: Boolean,
)

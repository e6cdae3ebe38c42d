package com.garlano.mytunerlib.data.api.models.location.request

/**
 * A device location as a request carries it (LocationUtils.toLocationRecord): the position rounded
 * to two decimals, the fix time, the exact position and the accuracy in metres when known.
 */
data class LocationRecord(
    @JvmField val roundedLatitude: Double,
    @JvmField val roundedLongitude: Double,
    @JvmField val time: Long,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val accuracy: Float?,
)

package com.garlano.coreprovider.location

import android.location.Location

/** Where the app's device location comes from. Failures are returned, not thrown. */
interface LocationSource {
    suspend fun requestCurrentLocation(timeoutMillis: Long, maxUpdateAgeMillis: Long): Result<Location?>

    suspend fun requestLastLocation(): Result<Location?>
}

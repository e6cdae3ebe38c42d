/*
 * Implements LocationSource on top of the fused location provider. Both methods first check the
 * fine and coarse permissions and return a failed Result instead of throwing when neither is
 * granted. They then turn the provider's Task callbacks into a suspending result, where a
 * successful call may still carry a null Location.
 */
package com.garlano.coreprovider.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationProvider(private val context: Context) : LocationSource {

    /**
     * The lint warning is suppressed because the permission check is done by hand below.
     */
    @SuppressLint("MissingPermission")
    override suspend fun requestCurrentLocation(
        timeoutMillis: Long,
        maxUpdateAgeMillis: Long
    ): Result<Location?> {
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PERMISSION_GRANTED

        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PERMISSION_GRANTED

        // Either FINE or COARSE must be granted; the call fails only when both are missing.
        if (!fineLocationGranted && !coarseLocationGranted) {
            return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        }

        // The granularity follows the granted permission, so a caller with only coarse access gets
        // a coarse fix. maxUpdateAgeMillis lets the provider return a cached fix no older than
        // that age instead of computing a new one.
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
            .build()

        // This uses the cancellable variant so that cancelling the calling coroutine also cancels
        // the token, which stops the pending location request.
        return suspendCancellableCoroutine {
            val cancellationTokenSource = CancellationTokenSource()
            val client = LocationServices.getFusedLocationProviderClient(context)
            client
                .getCurrentLocation(request, cancellationTokenSource.token)
                .addOnSuccessListener { location ->
                    it.resume(Result.success(location))
                }
                .addOnFailureListener { exception ->
                    it.resume(Result.failure(exception))
                }
            it.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun requestLastLocation(): Result<Location?> {
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PERMISSION_GRANTED

        val coarseLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PERMISSION_GRANTED

        if (!fineLocationGranted && !coarseLocationGranted) {
            return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        }

        // suspendCoroutine is not cancellable, so the caller waits for the Task to finish. The
        // result is a null Location when the device has no cached fix.
        return suspendCoroutine {
            val client = LocationServices.getFusedLocationProviderClient(context)
            client
                .lastLocation
                .addOnSuccessListener { location ->
                    it.resume(Result.success(location))
                }
                .addOnFailureListener { exception ->
                    it.resume(Result.failure(exception))
                }
        }
    }
}

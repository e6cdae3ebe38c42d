/*
 * Obtains device locations by choosing between the platform location manager and the injected
 * LocationProvider, and remembers the newest fix seen. fetchLocation and waitForLocation go to
 * requestCurrentLocation when fusedClient is a NoLocationProvider and to getCurrentLocation
 * otherwise. getLastLocation tries the cached fix first, then last-known fixes from the platform
 * providers, then the provider's own last location. Every path passes its result through
 * updateBestLocation, the only place this class writes lastLocation, which is shared across
 * threads through @Volatile.
 */
package de.pellatec.truth

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import com.garlano.ituner.LocationUtils
import com.garlano.mytunerlib.platform.Providers
import com.garlano.mytunerlib.factory.lazy.LazyValueFactory
import com.facebook.appevents.cloudbridge.c
import com.facebook.appevents.cloudbridge.d
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class LocationFetcher(
    val fusedClient: LocationProvider,
    val providers: Providers
) {

    /**
     * True only when a NoLocationProvider was injected, which sends current-location requests down
     * the platform LocationManager path instead of the injected provider.
     */
    val isFusedClient = fusedClient is NoLocationProvider
    val lazyPassiveKey by lazy(LazyInitializers.passiveKey)
    val lazyBestLocation by lazy(LazyValueFactory(this, 29))
    val lazyExecutor by lazy(LazyInitializers.executor)

    /**
     * Newest fix accepted by updateBestLocation; volatile so a fix written from a callback thread
     * is seen by later getLastLocation calls.
     */
    @Volatile
    var lastLocation: Location? = null

    /**
     * The fix reaches updateBestLocation before the validity check, so an invalid fix can still
     * become lastLocation when nothing was stored, yet the caller gets null for it.
     */
    suspend fun fetchLocation(priority: Int, maxAge: Long?): Location? {
        val location = if (isFusedClient) requestCurrentLocation(priority) else getCurrentLocation(priority, maxAge)
        updateBestLocation(listOf(location))
        return if (location != null && LocationUtils.isValid(location)) location else null
    }

    @SuppressLint("MissingPermission")
    suspend fun requestCurrentLocation(priority: Int): Location? {
        // An unsupported priority or a device without a matching provider ends the request with
        // null before any listener is registered.
        val provider: String = (getProvider(priority) ?: return null)
        val deferred = CompletableDeferred<Location?>()
        val signal = CancellationSignal()
        // Cancelling the signal cancels the deferred, so the await below throws
        // CancellationException rather than returning null.
        signal.setOnCancelListener { deferred.cancel() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            providers.getCurrentLocation(provider, signal, lazyExecutor) { deferred.complete(it) }
        } else {
            // Older platforms have no single-shot request, so the first update is taken
            val location = callbackFlow<Location> {
                val listener = LocationListener { trySend(it) }
                providers.locationManager?.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
                // first() cancels the flow after one update arrives, which runs awaitClose and
                // unregisters the listener, so only one update is ever consumed.
                awaitClose { providers.locationManager?.removeUpdates(listener) }
            }.first()
            deferred.complete(location)
        }
        val location = deferred.await()
        updateBestLocation(listOf(location))
        return location
    }

    /**
     * The timeout argument becomes the maxAge of the request, while waitMillis bounds the whole
     * fetch; on expiry the result is null and lastLocation is left unchanged.
     */
    suspend fun waitForLocation(timeout: Long, priority: Int, waitMillis: Long) =
        withTimeoutOrNull(waitMillis) { fetchLocation(priority, timeout) }

    /**
     * Returns the first available provider in order of preference for the priority code; for
     * example 102 on a device with only passive gives "passive", and any code other than 100, 102,
     * 104 or 105 gives null.
     */
    fun getProvider(priority: Int): String? = when (priority) {
        100 -> {
            if (providers.hasProvider("fused")) "fused"
            else if (providers.hasProvider("gps")) "gps"
            else if (providers.hasProvider("network")) "network"
            else if (providers.hasProvider("passive")) "passive"
            else null
        }
        102,
        104 -> {
            if (providers.hasProvider("network")) "network"
            else if (providers.hasProvider("passive")) "passive"
            else null
        }
        105 -> {
            if (providers.hasProvider("passive")) "passive" else null
        }
        else -> null
    }

    @SuppressLint("MissingPermission")
    fun requestUpdates(params: MeasurementParams, intent: PendingIntent) {
        // Nothing is requested when the code maps to no provider; otherwise updates are delivered
        // to the PendingIntent at the given interval and distance.
        getProvider(params.code)
            ?.takeIf { it.isNotBlank() }
            ?.let { providers.locationManager?.requestLocationUpdates(it, params.intervalMillis, params.minDistance,
                intent) }
    }

    // Keeps the newest location; a stored one is only replaced by a newer valid fix
    fun updateBestLocation(list: List<Location?>) {
        // Example: stored fix at time 1000 and a list with fixes at 900 and 1200; 1200 is picked
        // and replaces the stored one if valid, while a list holding only 900 leaves 1000 in
        // place. With nothing stored, the newest fix is taken without a validity check.
        list.filterNotNull().maxByOrNull { it.time }
            ?.takeIf { l -> lastLocation?.let { l.time > it.time && LocationUtils.isValid(l) } ?: true }
            ?.run { lastLocation = this }
    }

    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(priority: Int, maxAge: Long?): Location? {
        if (isFusedClient) return null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val params = MeasurementParams(0L, 0f, priority, 0L, 1, maxAge)
            @Suppress("UNCHECKED_CAST")
            val updates = if (isFusedClient) emptyFlow<List<Location>?>()
            else callbackFlow(coil.o(this, params, null, 17) as suspend ProducerScope<List<Location>?>.() -> Unit)
            // Waits for the first batch from the update flow and returns its newest fix; a null or
            // empty batch gives null.
            return updates.first()?.maxByOrNull { it.time }
        }
        return try {
            val cts = CancellationTokenSource()
            // On S and above the injected provider answers, and a SecurityException from a missing
            // permission yields null instead of propagating.
            fusedClient.getCurrentLocation(priority, cts.token).d(cts::cancel)
        } catch (e: SecurityException) {
            null
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getLastLocation(maxAgeMillis: Long): Location? {
        // The cached fix is used only if LocationUtils.filterByAge keeps it for maxAgeMillis.
        val lastLocation = lastLocation?.let { LocationUtils.filterByAge(it, maxAgeMillis) }

        if (lastLocation != null) return lastLocation
        else {
            // Each provider is queried in its own try so one that throws does not discard the
            // others; "fused" is skipped here.
            val knownLocations = try {
                (providers.locationManager?.allProviders ?: emptyList())
                    .filter { it != "fused" }
                    .mapNotNull {
                        try {
                            providers.locationManager?.getLastKnownLocation(it)
                        } catch (t: Throwable) {
                            null
                        }
                    }
            } catch (t: Throwable) {
                null
            }

            LocationUtils.filterUsable(knownLocations ?: emptyList())
                .maxByOrNull { it.time }
                ?.let { LocationUtils.filterByAge(it, maxAgeMillis) }
                ?.let {
                    updateBestLocation(listOf(it))
                    // A platform fix that survives the filters but is invalid returns null here,
                    // without falling back to fusedClient.
                    return if (LocationUtils.isValid(it)) it else null
                }

            // Reached only when no platform fix survives filtering; the provider's last location
            // gets the same age filter, lastLocation update and validity check.
            return (fusedClient.getLastLocation()
                .c(maxAgeMillis, LastLocationFallback.INSTANCE) as Location?)
                ?.let { LocationUtils.filterByAge(it, maxAgeMillis) }
                .apply { updateBestLocation(listOf(this)) }
                .run {
                    if (this != null && LocationUtils.isValid(this)) this
                    else null
                }
        }
    }
}

/*
 * Stores device coordinates in the default shared preferences, reads them back and handles
 * location permission results. saveLocation writes latitude and longitude as text and broadcasts
 * an update. getLocation reads the values under the same keys and prefers user coordinates over
 * IP-based ones. A permission result with any location entry records a timestamp, and a grant
 * starts a background LocationFetchCoroutine with job 0, which ends in saveLocation. fetchLocation
 * is the suspending path: it asks for a current fix and saves it the same way.
 */
package com.garlano.ituner.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.location.LocationProvider
import com.garlano.coreprovider.location.LocationValue
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.tordato.radios.sg.R
import com.bumptech.glide.c
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object LocationHelper {
    /**
     * Exposed as a plain static field so Java callers can read it. Coarse and fine are both
     * listed, so either one counts.
     */
    @JvmField
    val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Read again on each access, so it may be null. It is passed to every preference read and
     * write here.
     */
    private val appInstance: AppContext?
        get() = AppContext.instance

    @JvmStatic
    fun saveLocation(context: Context, location: LocationValue) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString(context.getString(R.string.pref_key_location_latitude), location.latitude.toString())
        editor.putString(context.getString(R.string.pref_key_location_longitude), location.longitude.toString())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers woken by the broadcast below already see the new values.
        editor.apply()

        BroadcastHelper.send(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
    }

    @JvmStatic
    fun getLocation(): MytunerLocation? {
        // Priority to user location
        val data = getPrefsLocation()

        // If location is not found, try the ip-based one
        return data ?: getIpLocation()
    }

    @JvmStatic
    fun getPrefsLocation(): MytunerLocation? {

        return try {
            val latStr = c.k(R.string.pref_key_location_latitude, appInstance, null)
            val lonStr = c.k(R.string.pref_key_location_longitude, appInstance, null)
            if (latStr != null && lonStr != null) {
                // Source tag 1 marks user coordinates. Both keys must be present, otherwise the
                // result is null.
                MytunerLocation(latStr.toDouble(), lonStr.toDouble(), 1)
            } else {
                null
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }

    }

    @JvmStatic
    fun getIpLocation(): MytunerLocation? {

        return try {
            val latStr = c.k(R.string.pref_key_location_ip_latitude, appInstance, null)
            if (latStr != null) {
                val lonStr = c.k(R.string.pref_key_location_ip_longitude, appInstance, null)
                if (lonStr != null) {
                    // Source tag 2 marks IP-based coordinates. Longitude is only read once a
                    // latitude exists.
                    return MytunerLocation(latStr.toDouble(), lonStr.toDouble(), 2)
                }
            }
            null
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }

    }

    //region Permissions

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // Returns true as soon as either permission is granted, so coarse alone is enough.
        for (permission in LOCATION_PERMISSIONS) {
            val res = ContextCompat.checkSelfPermission(context, permission)
            if (res == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun onPermissionsResult(activity: FragmentActivity, permissions: Array<String>, grantResults: IntArray) {
        // Check if we should fetch the location
        var shouldFetchLocation = false

        // Check grant results
        var hasResultForLocation = false
        for (permission in LOCATION_PERMISSIONS) {
            // Assumes grantResults lines up with permissions index by index.
            val idx = permissions.indexOf(permission)
            if (idx != -1) {
                hasResultForLocation = true
                val grantResult = grantResults[idx]
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    shouldFetchLocation = true
                    // A denied entry does not stop the loop, so a later granted entry still starts
                    // the fetch.
                    break
                }
            }
        }

        // Register the time of the last query
        if (hasResultForLocation) {
            val timestamp = System.currentTimeMillis()
            // Written whenever any location entry appears in the result, whether it was granted or
            // denied.
            c.q(appInstance, R.string.pref_key_location_last_timestamp, timestamp)

            // Fetch location
            if (shouldFetchLocation) {
                // GlobalScope ties the fetch to no lifecycle, so it keeps running after the
                // activity finishes.
                GlobalScope.launch(Dispatchers.IO) {
                    LocationFetchCoroutine(activity, 0).run()
                }
            }
        }
    }
    //endregion

    suspend fun fetchLocation(context: Context, timeoutMillis: Long) {
        val provider = LocationProvider(context)
        // maxUpdateAgeMillis is 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
        val location = provider.requestCurrentLocation(
            timeoutMillis = timeoutMillis,
            maxUpdateAgeMillis = 10 * 60 * 1000L,
        ).onFailure { e -> Timber.e(e) }.getOrNull()
        // A failed or timed-out request is logged and gives null, and then nothing is saved.
        if (location != null) {
            withContext(Dispatchers.IO) {
                // Runs the preference write and the broadcast on the IO dispatcher.
                saveLocation(context, LocationValue(location.latitude, location.longitude))
            }
        }
    }
}

package com.garlano.ituner.usecases.location

import com.garlano.ituner.AppContext
import com.garlano.ituner.location.LocationHelper
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.tordato.radios.sg.R
import java.util.Locale

/**
 * The location the lists are shown for: the user's stored location, else the IP-based one
 * (LocationHelper), and the country code from the IP geolocation, else the device locale's.
 */
object LocationUseCase {
    /** Null when neither a user nor an IP location is stored. */
    @JvmStatic
    val location: GeoCoordinates?
        get() = LocationHelper.getLocation()?.let { GeoCoordinates(it.latitude, it.longitude) }

    /** The location read at once, from the calling thread. */
    @JvmStatic
    fun getGroupActiveLocationSync(): GeoCoordinates? = location

    @JvmStatic
    fun getCountryCode(): String =
        com.bumptech.glide.c.k(R.string.pref_key_location_ip_country_code, AppContext.instance, null)
            ?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
}

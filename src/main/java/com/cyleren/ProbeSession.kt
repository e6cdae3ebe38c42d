package com.cyleren

import android.location.Location
import android.util.Log
import de.pellatec.truth.AppConfig
import de.pellatec.truth.LocationTracker
import kotlinx.coroutines.Job

/**
 * What GtConfigProvider keeps when the ground-truth SDK can't be set up ([reason]): a tracker that
 * takes no fixes and holds no settings, so its callers fall back to their defaults.
 */
class ProbeSession(val reason: String) : LocationTracker {

    override fun getCache(): AppConfig = AppConfig(null, null)

    override fun getJob(): Job? = null

    override fun reset() {
    }

    override fun updateLocation(location: Location) {
    }

    override fun onEvent() {
    }

    override fun onMediaState() {
        Log.d("GeoTruth", "not started: $reason")
    }
}

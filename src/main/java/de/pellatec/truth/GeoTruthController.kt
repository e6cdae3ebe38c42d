package de.pellatec.truth

import android.content.Context
import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.Job

/**
 * The ground-truth SDK's controller. GtConfigProvider caches what it builds in [instance]; its
 * fallback for a missing gt_config is a ProbeSession, which does nothing. Until GtConfigProvider
 * has run, [getInstance] returns null and the callers throw NotInitializedException.
 */
class GeoTruthController(private val context: Context, private val settings: AppConfig) : LocationTracker {

    /** The newest fix taken while media plays, or null after [reset]. */
    @Volatile
    var lastFix: Location? = null

    override fun getCache(): AppConfig = settings

    /** The controller runs no job of its own. */
    override fun getJob(): Job? = null

    /** A fix handed in from outside (the location broadcast) is kept like one taken here. */
    override fun updateLocation(location: Location) {
        lastFix = location
    }

    override fun onEvent() {
    }

    /**
     * Takes the newest last-known fix of the platform providers that is within the accuracy and
     * age limits of the settings (1000 m and 180000 ms when unset) and keeps it as [lastFix].
     */
    override fun onMediaState() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val maxAccuracy = settings.maxAccuracy ?: 1000.0F
        val maxAge = settings.maxLocationAge ?: 180000L
        val now = System.currentTimeMillis()
        val best = manager.getProviders(true).mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            }
        }.filter { it.hasAccuracy() && it.accuracy <= maxAccuracy && now - it.time < maxAge }
            .maxByOrNull { it.time }
        if (best != null) {
            lastFix = best
        }
    }

    override fun reset() {
        lastFix = null
    }

    companion object {
        /** What GtConfigProvider built: a controller, or its fallback when gt_config is missing. */
        @JvmField
        @Volatile
        var instance: LocationTracker? = null

        @JvmStatic
        fun getInstance(): LocationTracker? = instance
    }
}

package com.calbevan.background_service_plugin.handler.location

import android.location.Location
import com.calbevan.background_service_plugin.handler.ProviderHandler
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference

/**
 * A more advanced location tracker that tries to balance battery usage and accuracy.
 *
 * Major responsibilities:
 * - Receives location updates from the Android provider (via `LocationTracker`) and maybe from a fallback handler.
 * - Tracks "mode": whether we consider the user "moving" or "static" and adjusts update frequency accordingly.
 * - Keeps a best-known location chosen from the main provider and the fallback.
 * - Determines when to switch between moving and static based on speed, movement distance and accuracy.
 */
class LocationTracker2(
    private val service: LocationTracker,
    private val fallback: ProviderHandler
) {

    /**
     * Written when requestUpdates() switches mode and read on every update, so a change is seen by
     * every thread that delivers updates.
     */
    @Volatile
    private var mode = MODE_MOVING
    /**
     * Anchor for distance measurement. It moves only after a step of more than
     * MOVED_THRESHOLD_DISTANCE, so small steps keep measuring against the same point.
     */
    private var lastLocation: Location? = null

    /**
     * The "best" location we can find among the main provider and fallback locations.
     * We store it in an AtomicReference so different threads can update it safely.
     */
    private val bestLocation = AtomicReference<Location>()

    /**
     * Latest fix from each source. Neither is cleared, so an old fix still competes for best
     * location, penalised by its age.
     */
    private val gpsLocation = AtomicReference<Location>()
    private val networkLocation = AtomicReference<Location>()

    private val locationListeners = CopyOnWriteArraySet<(Location) -> Unit>()

    /**
     * When we last received an update from the main provider.
     * Used to decide if we should switch to the fallback if GPS is delayed.
     */
    private var lastUpdateTime = 0L

    /**
     * Basic counters and flags for staying in moving mode or static mode,
     * plus tracking how much distance the user has moved in the last window.
     */
    @Volatile
    private var lastMovingTime = System.currentTimeMillis()
    private var movingStreak = 0
    private var movedDistance = 0f
    private var windowStart = System.currentTimeMillis()

    // Keep track of how many consecutive inaccurate location updates we get
    private var inaccurateCount = 0

    /**
     * Holds the return value of fallback.startUpdates(), so it stays false when the fallback could
     * not start. A later update then tries again.
     */
    private var fallbackActive = false

    private var state: String? = null

    // A listener set so external code can be notified when we switch states
    private val stateListeners = CopyOnWriteArraySet<(String) -> Unit>()

    /**
     * Called whenever the system decides the state (`moving` / `static` / fallback) changes.
     * We compute the final state string and notify any external listeners if it's new.
     */
    private fun dispatchState() {
        val stateVal = when (mode) {
            MODE_MOVING -> if (fallbackActive) STATE_GPS_FALLBACK else STATE_MOVING
            MODE_STATIC -> STATE_STATIC
            else -> throw NoWhenBranchMatchedException()
        }

        // Listeners run only on a real change, synchronously on the thread that caused it.
        if (stateVal != state) {
            state = stateVal
            stateListeners.forEach { it(stateVal) }
        }
    }

    /**
     * Requests location updates based on the current `mode`,
     * ensuring we don't double-register for location.
     */
    private fun requestUpdates() {
        // Stop any existing updates first.
        service.stopLocationUpdates()
        // Also stop the fallback for now, so we can re-decide.
        fallback.stopUpdates()
        fallbackActive = false
        // Zero marks "no main-provider update since the last (re)request".
        lastUpdateTime = 0L
        inaccurateCount = 0

        // Reports the new mode before any fallback is started below.
        dispatchState()

        // Depending on mode, request updates from the main provider
        when (mode) {
            MODE_MOVING -> {
                // High accuracy, frequent updates
                val request = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L)
                    .setMinUpdateIntervalMillis(1000L)
                    .setMaxUpdateDelayMillis(1000L)
                    .setGranularity(Granularity.GRANULARITY_FINE)
                    .setMinUpdateDistanceMeters(0f) // no minimum distance
                    .setMaxUpdateAgeMillis(2000L)
                    .setWaitForAccurateLocation(false)
                    .build()
                val started = service.requestLocationUpdates(request) { location -> handleLocation(SRC_ANDROID, location) }

                // If the main provider could not be started, use the fallback instead.
                if (!started) {
                    // Only used when the main provider refused the request. Static mode never
                    // starts the fallback here.
                    fallbackActive = fallback.startUpdates { location ->
                        handleLocation(SRC_FALLBACK, location)
                    }
                    dispatchState()
                }
            }
            MODE_STATIC -> {
                // Balanced accuracy, less frequent updates to save battery.
                val request = LocationRequest.Builder(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 5000L)
                    .setMinUpdateIntervalMillis(3000L)
                    .setMaxUpdateDelayMillis(10000L)
                    .setGranularity(Granularity.GRANULARITY_FINE)
                    .setMinUpdateDistanceMeters(5f) // 5m
                    .setMaxUpdateAgeMillis(15000L)
                    .setWaitForAccurateLocation(false)
                    .build()
                service.requestLocationUpdates(request) { location -> handleLocation(SRC_ANDROID, location) }
            }
        }
    }

    /**
     * The main place where location updates are processed, whether they come from
     * GPS or fallback (network). We unify them, update the best location, track movement, etc.
     *
     * @param source An int code indicating whether it's GPS (SRC_ANDROID) or fallback (SRC_FALLBACK).
     * @param location The newly received location from the provider.
     */
    private fun handleLocation(source: Int, location: Location) {
        when (source) {
            SRC_ANDROID -> {
                gpsLocation.set(location)
                lastUpdateTime = System.currentTimeMillis()

                // If we're in fallback mode, check if GPS is good enough now and the location is fresh.
                if (fallbackActive) {
                    // If location is "fresh enough" (<=5s old) and "accurate enough" (<=50m), switch off fallback
                    val ageCheck = System.currentTimeMillis() - location.time <= FALLBACK_WAIT_MS
                    // Accuracy is a radius in meters; bigger is worse.
                    val accuracyCheck = location.accuracy <= ACCURACY_THRESHOLD
                    if (ageCheck && accuracyCheck) {
                        fallback.stopUpdates()
                        fallbackActive = false
                        dispatchState()
                    }
                }

                // If we're in moving mode, track "inaccurateCount" so we can eventually turn on fallback.
                if (mode == MODE_MOVING) {
                    // Counts consecutive inaccurate Android fixes, and one accurate fix resets it.
                    // With a threshold of 2, two bad fixes in a row start the fallback.
                    if (location.accuracy > ACCURACY_THRESHOLD) {
                        inaccurateCount++
                        if (inaccurateCount >= INACCURATE_COUNT_THRESHOLD && !fallbackActive) {
                            // If starting fails, the count stays at or above the threshold, so the
                            // next inaccurate fix retries.
                            fallbackActive = fallback.startUpdates {
                                handleLocation(SRC_FALLBACK, it)
                            }
                            dispatchState()
                        }
                    } else {
                        inaccurateCount = 0
                    }
                }
            }
            SRC_FALLBACK -> {
                // Updates from the fallback are only stored
                networkLocation.set(location)
            }
        }

        // Pick the best from GPS vs Network. If we have multiple, choose the "best" by accuracy + age.
        val selectionTime = System.currentTimeMillis()
        // Score is accuracy in meters plus age in minutes, lower wins. Example: GPS 20 m, 30 s old
        // scores 20.5; network 15 m, 10 min old scores 25; GPS is chosen.
        val best = listOfNotNull(gpsLocation.get(), networkLocation.get()).minByOrNull { loc ->
            loc.accuracy + (selectionTime - loc.time) / 60000f
        }
        // Always non-null for the two known sources, because one reference was set just above.
        best?.let { loc ->
            bestLocation.set(loc)
            // Listeners run before the movement bookkeeping and on the provider's callback thread.
            locationListeners.forEach { it(loc) }

            // Track movement:
            // If we haven't had a previous location yet, set it and start a new movement window.
            val prev = lastLocation
            if (prev == null) {
                lastLocation = loc
                windowStart = System.currentTimeMillis()
                movingStreak = 0
                movedDistance = 0f
            } else {
                // Measured from the anchor, not from the previous fix, so slow drift adds up until
                // it passes the step threshold.
                var dist = prev.distanceTo(loc)
                // If one of them is inaccurate, ignore the distance (set to zero).
                val accurateEnough = prev.accuracy <= ACCURACY_THRESHOLD && loc.accuracy <= ACCURACY_THRESHOLD
                // An inaccurate fix on either end adds no distance. It also breaks the speed
                // streak below.
                if (!accurateEnough) dist = 0f
                if (dist > MOVED_THRESHOLD_DISTANCE) {
                    // If movement is above a small threshold, keep it
                    movedDistance += dist
                    lastLocation = loc
                }

                // If more than 1 minute passed since windowStart, reset the counters
                if (System.currentTimeMillis() - windowStart > WINDOW_DURATION_MS) {
                    windowStart = System.currentTimeMillis()
                    movedDistance = 0f
                }

                // If loc speed >= 1.5 m/s consistently, movingStreak++ else reset.
                movingStreak = if (loc.hasSpeed() && loc.speed >= MOVING_SPEED_THRESHOLD && accurateEnough) {
                    movingStreak + 1
                } else 0

                // If we see movingStreak >= 3 or we've moved >= 25m in the last window, consider ourselves "moving"
                if (movingStreak >= MOVING_STREAK_THRESHOLD || movedDistance >= MOVED_DISTANCE_THRESHOLD) {
                    // Restarts the 3-minute countdown to static mode and clears the counters, so
                    // each detection starts fresh. In static mode the distance is kept for the
                    // switch-back check below.
                    lastMovingTime = System.currentTimeMillis()
                    movingStreak = 0
                    if (mode == MODE_MOVING) movedDistance = 0f
                }
            }
        }

        // If the main provider hasn't updated recently (or at all), enable the fallback
        if (mode == MODE_MOVING && !fallbackActive) {
            val now = System.currentTimeMillis()
            // Only true for updates that did not just refresh lastUpdateTime.
            val enable = now - lastUpdateTime > FALLBACK_WAIT_MS
            if (enable || lastUpdateTime == 0L) {
                fallbackActive = fallback.startUpdates {
                    handleLocation(SRC_FALLBACK, it)
                }
                dispatchState()
            }
        }

        // If we've been in "moving" for at least STATIC_THRESHOLD_MS with no big movement, switch to "static"
        if (mode == MODE_MOVING && System.currentTimeMillis() - lastMovingTime >= STATIC_THRESHOLD_MS) {
            mode = MODE_STATIC
            requestUpdates()
        }

        // If we're in MODE_STATIC, check if user started moving => switch back to moving
        if (mode == MODE_STATIC) {
            val curr = best ?: location
            if (mode == MODE_STATIC) {
                // In static mode a single fix strictly above 1.5 m/s switches back, with no streak
                // needed.
                val speedOver = curr.hasSpeed() && curr.speed > MOVING_SPEED_THRESHOLD
                val distOver = movedDistance > MOVED_DISTANCE_THRESHOLD
                if (speedOver || distOver) {
                    lastMovingTime = System.currentTimeMillis()
                    mode = MODE_MOVING
                    requestUpdates()
                }
            }
        }
    }

    companion object {
        private const val SRC_ANDROID = 1
        private const val SRC_FALLBACK = 2

        private const val MODE_MOVING = 1
        private const val MODE_STATIC = 2

        // State strings for client-facing
        private const val STATE_MOVING = "moving"
        private const val STATE_STATIC = "static"
        private const val STATE_GPS_FALLBACK = "gpsFallback"

        // Thresholds used for switching modes or fallback
        private const val FALLBACK_WAIT_MS = 5000L
        /**
         * 3 minutes.
         */
        private const val STATIC_THRESHOLD_MS = 180000L

        // moving logic: speed >= 1.5 m/s or moved >= 25m
        private const val MOVING_SPEED_THRESHOLD = 1.5f
        private const val MOVED_DISTANCE_THRESHOLD = 25f

        /**
         * 60 s movement window.
         */
        private const val WINDOW_DURATION_MS = 60000L
        private const val MOVING_STREAK_THRESHOLD = 3
        private const val MOVED_THRESHOLD_DISTANCE = 0.5f

        /**
         * Meters, compared against Location.accuracy.
         */
        private const val ACCURACY_THRESHOLD = 50f
        private const val INACCURATE_COUNT_THRESHOLD = 2
    }
}

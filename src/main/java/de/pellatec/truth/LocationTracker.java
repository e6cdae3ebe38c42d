package de.pellatec.truth;

import android.location.Location;

import com.garlano.ituner.media.service2.StartupTasksCoroutine;

/**
 * Implemented by GeoTruthController and by ProbeSession, which GtConfigProvider returns as its
 * fallback.
 */
public interface LocationTracker {
    AppConfig getCache();

    kotlinx.coroutines.j1 getJob();

    void reset();

    Object updateLocation(Location location, LocationCallback2 locationCallback2);

    Object onEvent(WorkerContinuation workerContinuation);

    Object onMediaState(StartupTasksCoroutine startupTasksCoroutine);
}

/*
 * Contract for location tracking objects, which GtConfigProvider creates and returns.
 */
package de.pellatec.truth;

import android.location.Location;

public interface LocationTracker {
    AppConfig getCache();

    kotlinx.coroutines.Job getJob();

    void reset();

    void updateLocation(Location location);

    void onEvent();

    void onMediaState();
}

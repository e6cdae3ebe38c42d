package de.pellatec.truth;

import android.content.Context;

import com.tordato.radios.sg.R;
import com.cyleren.ProbeSession;

import androidx.room.RoomDatabase;

public final class GtConfigProvider {
    public static final GtConfigProvider INSTANCE = new GtConfigProvider();
    public static final Object lock = new Object();
    public static volatile RoomDatabase database;

    /**
     * Returns a ProbeSession carrying a reason when gt_config is rejected or cannot be parsed.
     * Otherwise returns a GeoTruthController.
     */
    public static LocationTracker createConfig(Context context) {
        Object result;
        String string = context.getString(R.string.gt_config);
        if (kotlin.text.StringsKt.isBlank(string)) {
            return new ProbeSession("gt_config was not specified");
        }
        try {
            // A parsing error is caught and wrapped, so it leads to the fallback below instead of
            // propagating.
            // The first commit parses with com.facebook.appevents.p_2.b into a StringTriple; both are in no file, so the
            // settings are read into AppConfig, the type LocationTracker.getCache gives.
            result = AppConfig.parse(string);
        } catch (Throwable e) {
            result = e;
        }
        if (!(result instanceof Throwable)) {
            return new GeoTruthController(context.getApplicationContext(), (AppConfig) result);
        }
        return new ProbeSession("config blob could not be created");
    }

    /**
     * Synchronized per instance only, and CoroutineRunner builds its own instance. Whatever is
     * created, the fallback included, is cached in GeoTruthController.instance.
     */
    public synchronized LocationTracker getConfig(Context context) {
        LocationTracker locationTracker;
        locationTracker = GeoTruthController.instance;
        if (locationTracker == null) {
            locationTracker = createConfig(context);
            GeoTruthController.instance = locationTracker;
        }
        return locationTracker;
    }
}

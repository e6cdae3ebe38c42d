package com.google.crypto.tink.internal;

import android.content.Context;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.StartupInitializer;
import java.util.Arrays;

/**
 * Not Tink code: one of the app's merged holder classes, under the name its callers use. One role
 * holds one value in b_3 (the Application that snapshots.f kind 23 reads the package name from).
 * The other is the application's startup manager (CountryRadiosApplication.startupManager): run
 * once, when the first activity is created (StartupActivityCallbacks), it runs each
 * StartupInitializer step in order; each step sets up one partner and hands its follow-up to the
 * consent manager.
 */
public class q0 {
    public Object b_3;

    /**
     * The application's encrypted store (its callers' encryptedStore and settingsStore): the value
     * kept for a set of region codes, their hash (1 for none).
     */
    public static int n(String[] regionCodes) {
        return Arrays.hashCode(regionCodes);
    }

    /** Keeps the region codes' value and the flag its caller gives in the app's private store. */
    public void g(int regionCodes, boolean flag) {
        AppContext.getInstance().getSharedPreferences("encrypted_store", Context.MODE_PRIVATE).edit()
                .putInt("region_codes", regionCodes).putBoolean("region_flag", flag).apply();
    }

    private AppContext app;

    public q0() {
    }

    public q0(AppContext app) {
        this.app = app;
    }

    public void start() {
        for (int step = 0; step <= 15; step++) {
            new StartupInitializer(step, app).run();
        }
    }
}

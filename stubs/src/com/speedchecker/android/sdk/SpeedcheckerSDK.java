// Stand-in for the Speedchecker measurement SDK (com.speedchecker.android.sdk), which no public
// Maven repository serves. It keeps the one call the app makes: init starts the passive
// measurement for the application and records that it runs; no measurement is taken or uploaded.
package com.speedchecker.android.sdk;

import android.content.Context;

public final class SpeedcheckerSDK {
    private static volatile Context applicationContext;

    private SpeedcheckerSDK() {
    }

    /** Starts the SDK for the application of the given context; a second call changes nothing. */
    public static void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /** Whether init has run in this process. */
    public static boolean isInitialized() {
        return applicationContext != null;
    }
}

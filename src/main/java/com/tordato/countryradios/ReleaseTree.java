package com.tordato.countryradios;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The release builds' Timber tree (was CrashReportingTree): warnings and errors go to Crashlytics
 * as log lines, and their throwables as non-fatal reports; lower priorities are dropped.
 */
public final class ReleaseTree extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.WARN) {
            return;
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}

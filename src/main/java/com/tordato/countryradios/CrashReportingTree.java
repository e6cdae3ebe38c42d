package com.tordato.countryradios;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The release build's Timber tree: hands each log line to Crashlytics' breadcrumb log.
 */
public final class CrashReportingTree extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}

/*
 * Writes a Crashlytics log line whenever the observed lifecycle owner is created, paused or
 * resumed, so that a later crash report shows the order in which these lifecycle changes happened.
 */
package com.garlano.ituner;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AppLifecycleLogger implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app created");
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app paused (background)");
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        FirebaseCrashlytics.getInstance().log("Lifecycle app resumed (foreground)");
    }
}

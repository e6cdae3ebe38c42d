/*
 * Counts started activities in a counter passed in by the caller. The first Activity creation that
 * finds the pending flag set clears the flag and calls start on the CountryRadiosApplication's
 * startup manager. Each stop decrements the counter, drops the startup manager when no activities
 * remain started, and unregisters these callbacks.
 */
package com.garlano.ituner;

import android.app.Activity;
import android.os.Bundle;

import com.garlano.ituner.application.SimpleActivityLifecycleCallbacks;
import com.tordato.countryradios.CountryRadiosApplication;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Starts the application's startup work when the first Activity is created. */
public final class StartupActivityCallbacks implements SimpleActivityLifecycleCallbacks {

    public final AtomicBoolean startPending;

    public final AppContext application;

    public final AtomicInteger startedCount;

    public StartupActivityCallbacks(AppContext appContext, AtomicBoolean startupPending, AtomicInteger startedActivitiesCount) {
        this.startPending = startupPending;
        this.application = appContext;
        this.startedCount = startedActivitiesCount;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        AtomicBoolean atomicBoolean = this.startPending;
        // getAndSet lets startup run once per true value, even when several activities are
        // created.
        boolean pending = atomicBoolean.getAndSet(false);
        if (pending) {
            // The cast requires the application to be a CountryRadiosApplication.
            AppContext appContext = this.application;
            ((CountryRadiosApplication) appContext).getStartupManager().start();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.startedCount.incrementAndGet();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int remaining = this.startedCount.decrementAndGet();
        AppContext appContext = this.application;
        if (remaining <= 0) {
            ((CountryRadiosApplication) appContext).setStartupManager(null);
        }
        // This runs on every stop, so the object receives no callbacks after the first stop and
        // makes no further changes to the counter.
        appContext.unregisterActivityLifecycleCallbacks(this);
    }
}

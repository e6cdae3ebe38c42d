/*
 * Decides, each time the app comes to the foreground, whether to send the user back through
 * SplashActivity. onBackground records the time of leaving, and onForeground consumes it. The
 * first foreground event fixes splashSeen to whether that activity was the splash screen. When the
 * remote flag splashOneHour is set, a non-splash activity triggers the splash if the app was not
 * started through it or was away for an hour or more. The atomics are supplied by the caller.
 */
package com.tordato.countryradios;

import android.app.Activity;
import android.content.Intent;

import com.garlano.ituner.application.foreground.ForegroundDetector;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;
import com.tordato.countryradios.screens.splash.SplashActivity;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SplashRedirectCallbacks extends ForegroundDetector {
    public final AtomicLong backgroundedAt;
    public final AtomicReference splashSeen;
    public final CountryRadiosApplication application;

    public SplashRedirectCallbacks(AtomicLong atomicLong, AtomicReference atomicReference, CountryRadiosApplication countryRadiosApplication) {
        this.backgroundedAt = atomicLong;
        this.splashSeen = atomicReference;
        this.application = countryRadiosApplication;
    }

    @Override
    public final void onBackground() {
        this.backgroundedAt.set(System.currentTimeMillis());
    }

    @Override
    public final void onForeground(Activity activity) {
        AtomicLong atomicLong = this.backgroundedAt;
        // getAndSet(0) consumes the timestamp, so 0 afterwards means no background time is
        // pending. The check below requires a value above 0.
        long andSet = atomicLong.getAndSet(0L);
        boolean z = activity instanceof SplashActivity;
        Boolean valueOf = Boolean.valueOf(z);
        AtomicReference atomicReference = this.splashSeen;
        do {
            // The value is set only while splashSeen is still null, so only the first foreground
            // activity decides it. The loop ends as soon as any value is held.
            if (atomicReference.compareAndSet(null, valueOf)) {
                break;
            }
        } while (atomicReference.get() == null);
        // A splash activity never redirects to itself, and it leaves splashSeen unchanged.
        if (z) {
            return;
        }
        // This is non-null, because the loop above ensures a value has been set.
        boolean booleanValue = ((Boolean) atomicReference.get()).booleanValue();
        RemoteConfigManager remoteConfigManager = this.application.remoteConfigManager;
        if (remoteConfigManager.splashOneHour) {
            // Show the splash screen when the app was not started through it or was in the background for an hour or more
            if (!booleanValue || (andSet > 0 && System.currentTimeMillis() - andSet >= 3600000)) {
                SplashActivity.Companion.getClass();
                Intent intent = new Intent(activity, (Class<?>) SplashActivity.class);
                intent.addFlags(268468224);
                activity.startActivity(intent);
            }
        }
        // After any non-splash foreground, splashSeen becomes true. From then on, a redirect
        // happens only under the one-hour rule, for example after a return 3,600,000 ms after
        // leaving.
        atomicReference.set(Boolean.TRUE);
    }
}

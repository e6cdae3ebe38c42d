package com.garlano.ituner.media.service2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The app started as AppStartTest starts it (WorkManager, MediaService2's binder), for the playback tests. */
final class RunningApp {
    final Context app = RuntimeEnvironment.getApplication();
    final ServiceController<MediaService2> serviceController;
    final MediaService2 service;

    RunningApp() {
        if (System.getProperty("playback.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // WorkManager's instance outlives a test in this JVM: the test before may have left one.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        // As on a device: the app's process is WorkManager's default one (Robolectric leaves applicationInfo.processName
        // null), and the network reaches the internet (Robolectric's default network has no INTERNET capability).
        androidx.work.WorkManager.initialize(app,
                new androidx.work.Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        serviceController = Robolectric.buildService(MediaService2.class).create();
        service = serviceController.get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaService2.class),
                service.onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
    }

    /** Drops this test's WorkManager, so the next test (AppStartTest too) can initialise its own. */
    void close() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
    }

    /** Follows the activities the launcher's chain starts (declining the permission dialog) up to the last one. */
    Activity start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(100);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                    if (asked != null) {
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                                new int[asked.requestedPermissions.length]);
                    }
                    intent = null;
                }
            }
        }
        return activity;
    }

    /** Lets looper time and real time pass (coroutines on background threads, the player's thread). */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Idles until the condition holds or the time (seconds) runs out; answers the condition. */
    static boolean waitFor(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return condition.getAsBoolean();
    }
}

package com.garlano.ituner.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as AppStartTest does (WorkManager initialised, MediaService2 answering the media
 * browser's bind, the launcher activity and the activities it starts, the permission dialog
 * declined) and lets time pass. The ad manager, the ads SDK stand-in and WorkManager keep their state in
 * statics, which a new process would clear: they are cleared first, as for a new user.
 */
public final class AppRun {
    public ActivityController<? extends Activity> controller;
    public Activity activity;
    /** The activities started, in order. */
    public final java.util.List<Class<?>> visited = new java.util.ArrayList<>();
    public final java.util.List<ActivityController<? extends Activity>> controllers = new java.util.ArrayList<>();

    private AppRun() {}

    public static AppRun start() throws Exception {
        newProcess();
        Context app = RuntimeEnvironment.getApplication();
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        ComponentName media = new ComponentName(app, com.garlano.ituner.media.service2.MediaService2.class);
        android.app.Service service = Robolectric.buildService(com.garlano.ituner.media.service2.MediaService2.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(media,
                service.onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppRun run = new AppRun();
        for (int hop = 0; hop < 6 && intent != null; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            run.visited.add(type);
            run.controller = Robolectric.buildActivity(type, intent).setup();
            run.controllers.add(run.controller);
            run.activity = run.controller.get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(100);
                intent = shadowOf(run.activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    ShadowActivity.PermissionsRequest asked = shadowOf(run.activity).getLastRequestedPermission();
                    if (asked != null) {
                        run.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                                new int[asked.requestedPermissions.length]);
                    }
                    intent = null;
                }
            }
        }
        return run;
    }

    /** Lets looper time and a little real time pass (coroutines on background threads). */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The state a new process starts with, in the ad manager and the consent SDK stand-in. */
    private static void newProcess() throws Exception {
        AdManager.consentPending = true;
        AdManager.interstitialMode = 1;
        AdManager.bannerState = 1;
        AdManager.appOpenReady = false;
        AdManager.interstitialAd = null;
        AdManager.bannerAd = null;
        AdManager.mrecAd = null;
        AdManager.appOpenController = null;
        AdManager.adQualityListener = null;
        set(AdManager.class, AdManager.INSTANCE, "activityCount", 0);
        set(AdManager.class, AdManager.INSTANCE, "fullscreenCount", 0);
        set(com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd.class, null, "showing", null);
        set(androidx.work.impl.WorkManagerImpl.class, null, "sDelegatedInstance", null);
        set(androidx.work.impl.WorkManagerImpl.class, null, "sDefaultInstance", null);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

package com.tordato.countryradios.remoteconfig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** AppStartTest's setup: starts the app as Android does and follows the activities it opens. */
public final class RunningApp {
    private RunningApp() {}

    /** WorkManager (androidx.startup's provider on a device) and the media service's bind. */
    public static Context prepare() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialised) {
            // an earlier test of this run initialised it
        }
        ComponentName media = new ComponentName(app, com.garlano.ituner.media.service2.MediaService2.class);
        android.app.Service service =
                Robolectric.buildService(com.garlano.ituner.media.service2.MediaService2.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(media,
                service.onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
        return app;
    }

    /** The launcher's start. */
    public static Activity start() throws Exception {
        Context app = prepare();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity of the intent and follows the ones it starts; returns the last one. */
    public static Activity start(Intent intent) throws Exception {
        Activity activity = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(100);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    // the system's permission dialog: the new user declines it
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                            shadowOf(activity).getLastRequestedPermission();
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

    /**
     * A fresh install's database holds no radios (the sync refuses a zero server timestamp and no catalogue database
     * is shipped): stores the backend stand-in's first radios as the catalogue would hold them.
     */
    public static void storeCatalogueRadios(int count) throws Exception {
        org.json.JSONArray catalogue = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/servers/data/backend.json")), "UTF-8")).getJSONArray("radios");
        for (int i = 0; i < count; i++) {
            org.json.JSONObject radio = catalogue.getJSONObject(i);
            com.garlano.ituner.AppContext.instance.daoSession().radioDao.insertOrReplace(
                    new com.garlano.mytuner.dataprovider.db.greendao.GDAORadio(radio.getLong("id"),
                    radio.getString("name"), radio.getInt("ord"), radio.getLong("country_id"), radio.getString("image_url"),
                    radio.getBoolean("has_metadata"), false, false, radio.getString("geolocation_codes"),
                    radio.getString("regional_slug"), radio.getString("status")));
        }
    }

    /** Lets looper time and real time pass (coroutines on background threads, delayed posts). */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(Math.max(5, millis / 5));
    }

    /** Idles until the condition holds or about the given real time has passed. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }
}

package com.tordato.countryradios.remoteconfig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.tordato.countryradios.TestApp;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;

/** AppStartTest's setup: starts the app as Android does and follows the activities it opens. */
public final class RunningApp {
    private RunningApp() {}

    /** WorkManager (androidx.startup's provider on a device) and the media service's bind. */
    public static Context prepare() {
        TestApp.initWorkManager(false);
        TestApp.bindMediaService();
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's start. */
    public static Activity start() throws Exception {
        prepare();
        return start(TestApp.launcher());
    }

    /** Starts the activity of the intent and follows the ones it starts; returns the last one. */
    public static Activity start(Intent intent) throws Exception {
        return TestApp.last(TestApp.follow(intent, 5));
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

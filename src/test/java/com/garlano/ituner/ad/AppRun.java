package com.garlano.ituner.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import com.tordato.countryradios.TestApp;

import org.robolectric.android.controller.ActivityController;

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
        TestApp.initWorkManager(false);
        TestApp.bindMediaService();
        AppRun run = new AppRun();
        run.controllers.addAll(TestApp.follow(TestApp.launcher(), 6));
        for (ActivityController<? extends Activity> controller : run.controllers) {
            run.visited.add(controller.get().getClass());
        }
        run.controller = run.controllers.get(run.controllers.size() - 1);
        run.activity = run.controller.get();
        return run;
    }

    /**
     * As {@link #start()}, with Remote Config values that the process reads as it starts (the interstitial ad
     * units): the test sets them after Robolectric made the application, so the ads' configuration is built again
     * from them, as AppContext.onCreate builds it.
     */
    public static AppRun start(java.util.Map<String, ?> remoteConfig) throws Exception {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(new java.util.HashMap<String, Object>(remoteConfig));
        com.garlano.ituner.AppContext app = com.garlano.ituner.AppContext.instance;
        AdManager.adComponents = com.garlano.ituner.ad.usecase.AdConfigFactory.createAdConfig(app, app.getAppMetaData(), AdManager.providerMode);
        return start();
    }

    /** Lets looper time and a little real time pass (coroutines on background threads). */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Idles until the condition holds (TestApp.waitFor). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return TestApp.waitFor(condition);
    }

    /**
     * Ads through the KVP managers (provider mode 2) with the KVP floors remote config gives
     * (AdManager's RemoteConfig2, which nothing in the tree fills from the remote config).
     */
    public static void kvp(com.garlano.coreprovider.ads.remoteconfig.internal.PlatformConfig floors) throws Exception {
        Field field = AdManager.class.getDeclaredField("adRemoteConfigLazy");
        field.setAccessible(true);
        ((com.garlano.coreprovider.ads.remoteconfig.RemoteConfig2) ((kotlin.Lazy<?>) field.get(null)).getValue()).kvpConfig = floors;
        AdManager.providerMode = 2;
    }

    /** The state a new process starts with, in the ad manager, the consent SDK stand-in and the ad-quality SDK. */
    private static void newProcess() throws Exception {
        AdManager.consentPending = true;
        AdManager.interstitialMode = 1;
        AdManager.bannerState = 1;
        AdManager.appOpenReady = false;
        AdManager.interstitialAd = null;
        AdManager.bannerAd = null;
        AdManager.mrecAd = null;
        AdManager.appOpenController = null;
        AdManager.nativeAdSource = null;
        set(AdManager.class, AdManager.INSTANCE, "activityCount", 0);
        set(AdManager.class, AdManager.INSTANCE, "fullscreenCount", 0);
        set(com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd.class, null, "showing", null);
        // the revenues the ad-quality SDK took in (an ad of an earlier test of this JVM paid)
        Field reported = com.ironsource.adqualitysdk.sdk.IronSourceAdQuality.class.getDeclaredField("reported");
        reported.setAccessible(true);
        ((java.util.List<?>) reported.get(com.ironsource.adqualitysdk.sdk.IronSourceAdQuality.getInstance())).clear();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

package com.garlano.ituner.media.service2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.tordato.countryradios.TestApp;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The app started as AppStartTest starts it (WorkManager, MediaService2's binder), for the playback and usage tests. */
public final class RunningApp {
    final Context app = RuntimeEnvironment.getApplication();
    final ServiceController<MediaService2> serviceController;
    public final MediaService2 service;

    public RunningApp() {
        if (System.getProperty("playback.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // As on a device: the app's process is WorkManager's default one, and the network reaches the internet
        // (Robolectric's default network has no INTERNET capability).
        TestApp.initWorkManager(true);
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        serviceController = Robolectric.buildService(MediaService2.class).create();
        service = TestApp.bindMediaService(serviceController);
    }

    /** Drops this test's WorkManager, so the next test (AppStartTest too) can initialise its own. */
    public void close() {
        TestApp.dropWorkManager();
    }

    /** Follows the activities the launcher's chain starts (declining the permission dialog) up to the last one. */
    Activity start() throws Exception {
        return TestApp.last(TestApp.follow(TestApp.launcher(), 5));
    }

    /** Connects a client as the app's screens do and plays the catalogue's station 1001; the client, once it plays. */
    public MediaConnection playStation() {
        AlarmJobTest.catalogue();
        MediaConnection client = new MediaConnection(app);
        client.connect2();
        org.junit.Assert.assertTrue(waitFor(10, () -> client.mediaController != null));
        client.mediaController.getTransportControls().playFromMediaId("Radio:1001", null);
        org.junit.Assert.assertTrue("playing", waitFor(90,
                () -> SleepTimerJobTest.state(client) == android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING));
        return client;
    }

    /** The stream the player was last given, null while it has none. */
    public String source() {
        String[] config = service.playbackCoordinator.getPlayer().pendingConfig;
        return config == null ? null : config[0];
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
    public static boolean waitFor(int seconds, BooleanSupplier condition) {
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

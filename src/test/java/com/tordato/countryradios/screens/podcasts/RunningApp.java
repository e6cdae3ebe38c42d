package com.tordato.countryradios.screens.podcasts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tordato.countryradios.TestApp;

import java.time.Duration;

/**
 * The tests that use it start the app as AppStartTest does (launcher -> splash -> night-mode proxy -> MainActivity)
 * and then act as a user would. Used by the podcasts, preferences, player and dialog tests.
 */
public final class RunningApp {

    /** The app's media service, bound by the activities' media connections. */
    public static com.garlano.ituner.media.service2.MediaService2 service;

    private RunningApp() {
    }

    /**
     * The playback entry point the app calls: MediaControllerCompat's transport controls end in the framework's,
     * which Robolectric does not carry to the service's session. The requests are kept here (the playback tests'
     * SessionLink makes the service answer them).
     */
    @org.robolectric.annotation.Implements(android.media.session.MediaController.TransportControls.class)
    public static class Transport {
        public static final java.util.List<String> calls = new java.util.ArrayList<>();

        @org.robolectric.annotation.Implementation
        protected void playFromMediaId(String mediaId, android.os.Bundle extras) {
            calls.add("playFromMediaId " + mediaId);
        }

        @org.robolectric.annotation.Implementation
        protected void play() {
            calls.add("play");
        }

        @org.robolectric.annotation.Implementation
        protected void pause() {
            calls.add("pause");
        }

        @org.robolectric.annotation.Implementation
        protected void seekTo(long position) {
            calls.add("seekTo " + position);
        }

        @org.robolectric.annotation.Implementation
        protected void setRating(android.media.Rating rating) {
            calls.add("setRating " + rating.hasHeart());
        }
    }

    /** Starts the app from its launcher intent and returns the MainActivity it reaches. */
    public static Activity startToMain() throws Exception {
        Transport.calls.clear();
        TestApp.initWorkManager(true);
        service = TestApp.bindMediaService();
        return TestApp.last(TestApp.follow(TestApp.launcher(), 6));
    }

    /**
     * Waits (up to 60 s) for the first catalogue sync (APISyncWorker) to fill the database, telling WorkManager's
     * network callbacks that the network is up as the system would.
     */
    public static void waitForCatalogue(Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            if (com.garlano.ituner.AppContext.instance.daoSession().radioDao.count() > 0) {
                return;
            }
            TestApp.networkUp();
            idle(activity, 100);
        }
    }

    /** Lets looper time and real time pass (coroutines on background threads). */
    public static void idle(Activity activity, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until [id] is shown under the activity's window, or gives up after [millis] of looper and real time. */
    public static View waitFor(Activity activity, int id, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (long t = 0; t <= millis || System.currentTimeMillis() < end; t += 100) {
            View view = activity.getWindow().getDecorView().findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            idle(activity, 100);
        }
        return null;
    }
}

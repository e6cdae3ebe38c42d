package com.tordato.countryradios.screens.podcasts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Part 2's tests start the app as AppStartTest does (launcher -> splash -> night-mode proxy -> MainActivity) and then
 * act as a user would. Used by the podcasts, preferences, player and dialog tests.
 */
public final class RunningApp {

    /** The app's media service, bound by the activities' media connections. */
    public static com.garlano.ituner.media.service2.MediaService2 service;

    private RunningApp() {
    }

    /**
     * The playback entry point the app calls: MediaControllerCompat's transport controls end in the framework's,
     * which Robolectric does not carry to the service's session. The requests are kept here (the playback issue
     * makes the service answer them).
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
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Android names the app's process after its package (WorkManager runs its work only in that process).
        app.getApplicationInfo().processName = app.getPackageName();
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        android.content.ComponentName media = new android.content.ComponentName(app,
                com.garlano.ituner.media.service2.MediaService2.class);
        service = Robolectric.buildService(com.garlano.ituner.media.service2.MediaService2.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(media,
                service.onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
        Activity activity = null;
        for (int hop = 0; hop < 6 && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                idle(activity, 100);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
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
     * Waits (up to 60 s) for the first catalogue sync (APISyncWorker) to fill the database, telling WorkManager's
     * network callbacks that the network is up as the system would.
     */
    public static void waitForCatalogue(Activity activity) throws InterruptedException {
        android.net.ConnectivityManager cm = activity.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = cm.getActiveNetwork();
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[] {android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET,
                android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
            shadowOf(caps).addCapability(capability);
        }
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (int t = 0; t < 600; t++) {
            if (com.garlano.ituner.AppContext.instance.daoSession().radioDao.count() > 0) {
                return;
            }
            for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, caps);
            }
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

    /** Waits until [id] is shown under the activity's window, or gives up after about [millis]. */
    public static View waitFor(Activity activity, int id, long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            View view = activity.getWindow().getDecorView().findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            idle(activity, 100);
        }
        return null;
    }

    /** The visible view tree as indented lines (class, id name, text). */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}

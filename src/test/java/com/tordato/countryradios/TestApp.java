package com.tordato.countryradios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlano.ituner.media.service2.MediaService2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The app's start as Android makes it, for the tests: what AppStartTest and the job tests' helpers share. */
public final class TestApp {
    private TestApp() {}

    /** The launcher's intent for the app. */
    public static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * WorkManager as androidx.startup's provider (manifest) initialises it at a process start; Robolectric installs no
     * providers. A new process has none yet: the one an earlier test of this JVM made is dropped. With appProcess
     * the process is named after the package as on a device (Robolectric leaves it null, and WorkManager runs no
     * work in what it takes for a secondary process).
     */
    public static void initWorkManager(boolean appProcess) {
        Context app = RuntimeEnvironment.getApplication();
        dropWorkManager();
        if (appProcess) {
            app.getApplicationInfo().processName = app.getPackageName();
        }
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
    }

    /** Drops WorkManager's instance, so that the next start can initialise its own. */
    public static void dropWorkManager() {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            try {
                java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Android binds the media browser to the app's media service: Robolectric is told which service answers. */
    public static MediaService2 bindMediaService() {
        return bindMediaService(Robolectric.buildService(MediaService2.class).create());
    }

    public static MediaService2 bindMediaService(ServiceController<MediaService2> controller) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaService2.class),
                controller.get().onBind(new Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)));
        return controller.get();
    }

    /**
     * Starts the intent's activity and follows the activities each one starts (up to the given hops), letting real
     * and looper time pass; the system's permission dialog is declined, as a new user does. Answers the activities'
     * controllers in order.
     */
    public static List<ActivityController<? extends Activity>> follow(Intent intent, int hops) throws Exception {
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        for (int hop = 0; hop < hops && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            Activity activity = controller.get();
            intent = null;
            // coroutines on background threads and delayed posts: let real and looper time pass (the launcher's
            // splash waits for its Remote Config fetch on a background thread: up to 30 s of real time until it leads on)
            long deadline = System.currentTimeMillis() + 30_000;
            for (int i = 0; intent == null && (i < 100 || hop == 0 && !activity.isFinishing()
                    && System.currentTimeMillis() < deadline); i++) {
                idle(100);
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("asked: " + intent.getAction());
                    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                    if (asked != null) {
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                                new int[asked.requestedPermissions.length]);
                    }
                    intent = null;
                }
            }
        }
        return controllers;
    }

    /** The last activity that follow(...) reached. */
    public static Activity last(List<ActivityController<? extends Activity>> controllers) {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** Lets looper time and a little real time pass (coroutines on background threads). */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(Math.min(millis, 20));
    }

    /** Idles until the condition holds, giving up after ten seconds of looper time and 20 s of real time. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (int i = 0; !condition.getAsBoolean() && (i < 200 || System.currentTimeMillis() < end); i++) idle(50);
        return condition.getAsBoolean();
    }

    /** Whether the first session's autoplay of the home's top list has asked to play (it marks itself done first). */
    public static boolean autoplayed() {
        return com.tordato.countryradios.utils.PreferenceUtils.getBooleanPreference(RuntimeEnvironment.getApplication(),
                com.tordato.radios.sg.R.string.first_session_home_autoplay_complete, false);
    }

    /** The system tells the network callbacks registered with ConnectivityManager that a Wi-Fi network is up. */
    public static void networkUp() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET,
                NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
            shadowOf(caps).addCapability(capability);
        }
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    /** Publishes a change to the app's template on the Remote Config server stand-in (null removes a key). */
    public static void publishRemoteConfig(String json) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18086/apps/"
                + RuntimeEnvironment.getApplication().getPackageName()).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("Remote Config stand-in answered " + connection.getResponseCode());
        }
    }

    /** An IAB consent bit string of the given length with the given (1-based) positions consented. */
    public static String consents(int length, int... consented) {
        char[] chars = new char[length];
        java.util.Arrays.fill(chars, '0');
        for (int position : consented) {
            chars[position - 1] = '1';
        }
        return new String(chars);
    }

    /** Stores the consent form's answer that the measurement SDK asks for: vendor 1263 with TCF purposes 1, 8 and 10. */
    public static void consentToMeasurementSdk(Context app) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IABTCF_VendorConsents", consents(1400, 1263))
                .putString("IABTCF_PurposeConsents", consents(11, 1, 8, 10)).commit();
    }

    /**
     * Runs the commands that the app gave the measurement SDK as Android would: TaskSdkService starts and, on Android 8
     * and later, the SDK_COMMAND execution jobs. Returns the last command (null if none).
     */
    public static Intent runSdkCommands(Context app) throws Exception {
        Intent last = null;
        for (Intent started = shadowOf((android.app.Application) app).getNextStartedService(); started != null;
                started = shadowOf((android.app.Application) app).getNextStartedService()) {
            if (started.getComponent() != null
                    && com.cyleren.sdk.data.task.TaskSdkService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(com.cyleren.sdk.data.task.TaskSdkService.class, started).create().startCommand(0, 1);
                last = started;
            }
        }
        android.app.job.JobScheduler jobs = app.getSystemService(android.app.job.JobScheduler.class);
        for (android.app.job.JobInfo job : jobs.getAllPendingJobs()) {
            if ("SDK_COMMAND".equals(job.getTransientExtras().getString("EXECUTION_TYPE"))) {
                jobs.cancel(job.getId());
                runSdkJob(job);
                last = new Intent().putExtras(job.getTransientExtras());
            }
        }
        com.cyleren.SdkCore.instance.getExecutor().submit(() -> { }).get();
        return last;
    }

    /** Runs one of the measurement SDK's execution jobs as the system would, and waits for the SDK's executor. */
    public static void runSdkJob(android.app.job.JobInfo job) throws Exception {
        android.app.job.JobParameters params = new android.app.job.JobParameters(null, null, job.getId(), job.getExtras(),
                job.getTransientExtras(), null, 0, false, false, false, null, null, null);
        Robolectric.buildService(com.cyleren.sdk.data.task.ExecutingJobService.class).create().get().onStartJob(params);
        com.cyleren.SdkCore.instance.getExecutor().submit(() -> { }).get();
    }

    /** The shown view tree as indented lines (class, id name, text). */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
                .append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

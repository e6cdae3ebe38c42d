// Stand-in for the "Wavebrook" data-monetization SDK (com.wavebrook; a renamed vendor SDK that is not
// served): initialization with a key, start/stop, per-adapter switches and the consent flag, kept in
// this process. Its partner adapters are the measurement SDKs the app carries (the crowd SDK and the
// background-service plugin): started SDK + the user's consent start them, stop or consent withdrawn
// stops them. It makes no network calls of its own.
package com.wavebrook;

import android.content.Context;
import android.content.Intent;

import com.wavebrook.consent.ConsentManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class Wavebrook {

    public static final ConsentManager Consent = new ConsentManager();

    private static String key;
    private static boolean started;
    private static boolean backgroundLocation;
    private static final Map<String, Boolean> disabledAdapters = new HashMap<>();
    private static final List<Function1<Boolean, ?>> waiting = new ArrayList<>();
    private static final Set<String> running = new HashSet<>();

    private Wavebrook() {
    }

    public static synchronized void initialize(Context context, String sdkKey, boolean logging) {
        key = sdkKey;
        List<Function1<Boolean, ?>> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (Function1<Boolean, ?> callback : callbacks) {
            callback.invoke(isInitialized());
        }
    }

    /** Calls back with the outcome once initialize has run; right away if it already has. */
    public static synchronized void waitForInitialization(Function1<Boolean, ?> callback) {
        if (key == null) {
            waiting.add(callback);
        } else {
            callback.invoke(isInitialized());
        }
    }

    public static synchronized boolean isInitialized() {
        return key != null && !key.isEmpty();
    }

    public static synchronized boolean isReady() {
        return isInitialized();
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static synchronized void start(Context context) {
        started = isInitialized();
        consentChanged(context);
    }

    public static synchronized void stop(Context context) {
        started = false;
        consentChanged(context);
    }

    /** The partners run while the SDK is started with the user's consent, each unless disabled. */
    public static synchronized void consentChanged(Context context) {
        for (String adapter : getFoundAdapters()) {
            boolean run = started && Consent.isGranted() && !Boolean.TRUE.equals(disabledAdapters.get(adapter));
            if (run == running.contains(adapter)) {
                continue;
            }
            if (run) {
                running.add(adapter);
            } else {
                running.remove(adapter);
            }
            if (CROWD.equals(adapter)) {
                if (run) {
                    sdk.network.CrowdSDK.INSTANCE.init(context, null, null);
                } else {
                    sdk.network.CrowdSDK.INSTANCE.stop(context);
                }
            } else if (PLUGIN.equals(adapter)) {
                Intent service = new Intent(context, com.calbevan.background_service_plugin.BackgroundService.class);
                if (run) {
                    context.startService(service);
                } else {
                    context.stopService(service);
                }
            }
        }
    }

    public static synchronized void enableBackgroundLocation(Context context, Boolean enabled) {
        backgroundLocation = Boolean.TRUE.equals(enabled);
    }

    private static final String CROWD = "crowd";
    private static final String PLUGIN = "background_service_plugin";

    /** The partner adapters found in the app. */
    public static List<String> getFoundAdapters() {
        List<String> found = new ArrayList<>();
        for (String[] partner : new String[][]{{CROWD, "sdk.network.CrowdSDK"},
                {PLUGIN, "com.calbevan.background_service_plugin.BackgroundService"}}) {
            try {
                Class.forName(partner[1]);
                found.add(partner[0]);
            } catch (ClassNotFoundException absent) {
                // not in this app
            }
        }
        return found;
    }

    public static synchronized void disableAdapter(Context context, String adapter, boolean disabled) {
        disabledAdapters.put(adapter, disabled);
    }
}

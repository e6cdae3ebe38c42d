// Stand-in for the "Wavebrook" data-monetization SDK (com.wavebrook; a renamed vendor SDK that is not
// served): initialization with a key, start/stop, per-adapter switches and the consent flag, kept in
// this process. It bundles no partner adapters and makes no network calls.
package com.wavebrook;

import android.content.Context;

import com.wavebrook.consent.ConsentManager;

import java.util.ArrayList;
import java.util.Collections;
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
    }

    public static synchronized void stop(Context context) {
        started = false;
    }

    public static synchronized void enableBackgroundLocation(Context context, Boolean enabled) {
        backgroundLocation = Boolean.TRUE.equals(enabled);
    }

    /** The partner adapters found in the app: none are bundled with this stand-in. */
    public static List<String> getFoundAdapters() {
        return Collections.emptyList();
    }

    public static synchronized void disableAdapter(Context context, String adapter, boolean disabled) {
        disabledAdapters.put(adapter, disabled);
    }
}

// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): keeps the log,
// custom keys and recorded exceptions of this process in memory and writes them to logcat; nothing
// is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public synchronized void recordException(Throwable throwable) {
        if (!collectionEnabled) return;
        exceptions.add(throwable);
        Log.w(TAG, "non-fatal recorded", throwable);
    }

    public synchronized void log(String message) {
        if (!collectionEnabled) return;
        logs.add(message);
        Log.i(TAG, message);
    }

    public synchronized void setCustomKey(String key, String value) { customKeys.put(key, value); }
    public synchronized void setCustomKey(String key, boolean value) { customKeys.put(key, String.valueOf(value)); }
    public synchronized void setCustomKey(String key, int value) { customKeys.put(key, String.valueOf(value)); }
    public synchronized void setCustomKey(String key, long value) { customKeys.put(key, String.valueOf(value)); }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public synchronized List<Throwable> getRecordedExceptions() { return new ArrayList<>(exceptions); }
}

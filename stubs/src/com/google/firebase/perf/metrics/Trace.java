// Stand-in for the Trace of Firebase Performance Monitoring (not served here): records start and
// stop times, attributes and metrics, and logs the duration when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class Trace {
    public final String name;
    public final ConcurrentHashMap<String, String> attributes = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> metrics = new ConcurrentHashMap<>();
    private long startedAt = -1;
    private long stoppedAt = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startedAt >= 0 && stoppedAt < 0) {
            stoppedAt = SystemClock.elapsedRealtime();
            Log.d("FirebasePerf", "trace " + name + " took " + (stoppedAt - startedAt) + " ms " + metrics + " " + attributes);
        }
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public void putMetric(String key, long value) {
        metrics.put(key, value);
    }

    public void incrementMetric(String key, long by) {
        metrics.merge(key, by, Long::sum);
    }

    public long getLongMetric(String key) {
        Long value = metrics.get(key);
        return value == null ? 0L : value;
    }
}

// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): one timed trace.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startedAt = -1;
    private long durationMs = -1;

    protected Trace(String name) { this.name = name; }

    public static Trace create(String name) { return new Trace(name); }

    public synchronized void start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startedAt < 0 || durationMs >= 0) return;
        durationMs = SystemClock.elapsedRealtime() - startedAt;
        Log.d("FirebasePerf", name + " took " + durationMs + " ms " + attributes + " " + metrics);
    }

    public synchronized void putAttribute(String key, String value) { attributes.put(key, value); }

    public synchronized void putMetric(String key, long value) { metrics.put(key, value); }

    public synchronized void incrementMetric(String key, long by) {
        Long old = metrics.get(key);
        metrics.put(key, (old == null ? 0 : old) + by);
    }

    public String getName() { return name; }
}

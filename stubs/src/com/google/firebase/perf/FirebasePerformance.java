// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): traces are timed locally
// and written to logcat; nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {}

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public static Trace startTrace(String name) {
        Trace trace = Trace.create(name);
        trace.start();
        return trace;
    }

    public Trace newTrace(String name) { return Trace.create(name); }

    public void setPerformanceCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public boolean isPerformanceCollectionEnabled() { return collectionEnabled; }
}

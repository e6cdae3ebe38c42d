/*
 * Holds a handler, a probe callback and a timeout in milliseconds, all fixed at construction, plus
 * a worker thread field that starts null and can be reassigned.
 */
package com.cyleren;

public final class WorkerTask {
    public final ProbeCallback probeCallback;
    public final com.airbnb.lottie.utils.h lottieHandler;
    public Thread worker;
    public final long timeoutMs;

    public WorkerTask(com.airbnb.lottie.utils.h lottieHandler,
                          ProbeCallback probeCallback, long timeoutMs) {

        this.lottieHandler = lottieHandler;
        this.probeCallback = probeCallback;
        this.timeoutMs = timeoutMs;
    }
}

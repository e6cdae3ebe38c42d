/*
 * Holds a worker's shared state: the runner, the factory for its thread, started and finished
 * flags, the current thread and a composition value. setComposition writes under lock, and
 * interruptThread interrupts a thread only if one exists and is still alive.
 */
package com.cyleren;

import java.util.concurrent.ThreadFactory;

public final class BackgroundWorker {
    
    public final Object lock = new Object();
    public final ThreadFactory threadFactory;
    public final SdkHelper runner;
    public boolean finished;
    public boolean started;
    public Thread thread;
    public com.airbnb.lottie.model.animatable.h composition;
    
    public BackgroundWorker(
        SdkHelper runner,
        ThreadFactory threadFactory
    ) {
        this.runner = runner;
        this.threadFactory = threadFactory;
    }
    
    public final void interruptThread() {
        if ((thread != null) && thread.isAlive()) {
            thread.interrupt();
        }
    }
    
    public final void setComposition(com.airbnb.lottie.model.animatable.h composition) {
        synchronized (lock) {
            this.composition = composition;
        }
    }
}

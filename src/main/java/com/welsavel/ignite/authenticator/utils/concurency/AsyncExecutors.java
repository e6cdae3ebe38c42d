package com.welsavel.ignite.authenticator.utils.concurency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncExecutors {
    public static final ThreadPoolExecutor executor;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // One core thread that may time out, at most two threads and a queue of five tasks.
    static {
        com.bytedance.ycx.ycx.zb.a threadFactory = new com.bytedance.ycx.ycx.zb.a(1);
        RejectedTaskHandler rejectionHandler = new RejectedTaskHandler();
        LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<>(5);
        // A second thread starts only once the queue is full. One task runs and five wait, the
        // seventh gets the second thread, and the eighth goes to rejectionHandler.
        executor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, q, threadFactory, rejectionHandler);
        executor.allowCoreThreadTimeOut(true);
    }
}

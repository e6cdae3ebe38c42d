/*
 * Measures a download transfer by turning per-chunk byte callbacks into timing and progress
 * samples on an inherited result object. The constructor installs a download-type timer task, and
 * onBytesTransferred does the per-chunk work. The first call after start records time to first
 * byte, notifies the listener, reports DATA_TRANSFER_STARTED and schedules the timer through
 * scheduleTimer. Later calls add to the byte total and, at most once per update interval, append
 * elapsed-time and byte-count samples and publish progress. Shared counters are guarded by
 * synchronizing on the timer object and on the result object.
 */
package com.cyleren;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.garlano.ituner.media.service2.ApiLevelChecker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DataTransferTimer extends TransferTest {
    public final Context context;
    public final TelephonyManager telephonyManager;
    public final com.airbnb.lottie.utils.h lottieHandler;
    public final ApiLevelChecker serviceLoader;
    public final SdkHelper pendingCallback;

    public final NetworkFeatureFlags networkFeatureFlags;

    public SdkHelper callback;
    public final AtomicBoolean started;
    public final AtomicBoolean finished;
    public final ThreadFactory threadFactory;

    public DataTransferTimer(Context context, TelephonyManager telephonyManager,
                                 com.airbnb.lottie.utils.h lottieHandler, long duration, int windowSize,
                                 TestCallback completionCallback, ApiLevelChecker serviceLoader,
                                 SdkHelper pendingCallback,
                                 NetworkFeatureFlags networkFeatureFlags, ThreadFactory threadFactory) {
        super(duration, windowSize, completionCallback);

        this.started = new AtomicBoolean(false);
        this.finished = new AtomicBoolean(false);

        this.context = context;
        this.telephonyManager = telephonyManager;
        this.lottieHandler = lottieHandler;
        this.serviceLoader = serviceLoader;
        this.pendingCallback = pendingCallback;
        this.threadFactory = threadFactory;

        // The task is built for a download with 0 as its extra argument, and nothing in this class
        // changes it afterwards.
        TransferType type = TransferType.DOWNLOAD;

        this.timerTask = new TransferTimerTask(this, type, 0);
        this.networkFeatureFlags = networkFeatureFlags;
    }

    /**
     * The getAndSet(true) flag lets only the first caller schedule timerTask, so repeated or
     * concurrent calls schedule it once.
     */
    public final void scheduleTimer() {
        if (!timerScheduled.getAndSet(true)) {
            timer.schedule(timerTask, timerDelayMs);
        }
    }

    public static void onBytesTransferred(DataTransferTimer transferTimer, int bytes) {
        boolean isEmptyResults;
        // activeTransfers is read under the timer's lock. With no active transfer, or once the
        // test has stopped, the bytes are ignored.
        synchronized (transferTimer) {
            isEmptyResults = transferTimer.activeTransfers.isEmpty();
        }
        if (isEmptyResults || transferTimer.stopped) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();

        // getAndSet lets exactly one caller take the first-byte branch, even if several threads
        // report bytes at once. For example, startTimeMs 10000 and a first byte at 10250 give
        // timeToFirstByteMs 250.
        boolean wasStarted = transferTimer.transferStarted.getAndSet(true);

        if (!wasStarted) {
            long startTime = transferTimer.startTimeMs;
            long measuredLatencyMs = currentTime - startTime;

            TransferResult results = transferTimer.result;

            results.timeToFirstByteMs = measuredLatencyMs;

            transferTimer.transferStartTimeMs = currentTime;
            ConnectivityFlow listener = transferTimer.listener;
            if (listener != null) {
                ((TransferListener) listener).onTransferStarted(results);
            }

            transferTimer.reportEvent("DATA_TRANSFER_STARTED", null);

            transferTimer.scheduleTimer();

            return;
        } else {
            long addedBytes = bytes;
            synchronized (transferTimer) {
                transferTimer.transferredBytes += addedBytes;
            }

            // stopped is checked again after the bytes are added, so a stop that lands between the
            // two checks still skips the sample.
            boolean isFinished = transferTimer.stopped;
            if (isFinished) {
                return;
            } else {
                long lastUpdateMs;

                synchronized (transferTimer) {
                    lastUpdateMs = transferTimer.lastUpdateTimeMs;
                }

                long intervalMs = transferTimer.updateIntervalMs;
                long threshold = lastUpdateMs + intervalMs;

                // The comparison is strictly greater. With lastUpdateTimeMs 1000 and
                // updateIntervalMs 500, a chunk at 1500 only adds bytes, while one at 1501 records
                // a sample and publishes.
                boolean isTimeToUpdate = currentTime > threshold;

                if (!isTimeToUpdate) {
                    return;
                } else {
                    synchronized (transferTimer) {
                        transferTimer.lastUpdateTimeMs = currentTime;
                    }

                    TransferResult resultsTimestamps = transferTimer.result;

                    long deltaFromStart = currentTime - transferTimer.transferStartTimeMs;

                    // elapsedMs and its sample list are updated under the result's lock, so
                    // readers see the value and the appended sample together.
                    synchronized (resultsTimestamps) {
                        // Time elapsed since the transfer started
                        resultsTimestamps.elapsedMs = deltaFromStart;

                        resultsTimestamps.elapsedTimeSamples.add(Long.valueOf(deltaFromStart));
                    }

                    TransferResult results = transferTimer.result;

                    long totalTransferredBytes = transferTimer.transferredBytes;

                    synchronized (results) {
                        // Total bytes transferred so far
                        results.transferredBytes = totalTransferredBytes;

                        results.byteCountSamples.add(Long.valueOf(totalTransferredBytes));
                    }

                    transferTimer.publishProgress();

                    return;
                }
            }
        }
    }
}

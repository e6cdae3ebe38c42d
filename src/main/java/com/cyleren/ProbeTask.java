/*
 * Sends a fixed number of UDP probes, one per run, by rescheduling itself until totalProbes runs
 * have happened. Each run takes a ProbeResult, either precomputed or built for the current index.
 * It stamps the result with monotonic micros since startNanos and a send time, then sends it to
 * the address and port the sender's socket is connected to. After the last run the sink receives
 * the results and its latch is counted down. sentCount is a plain int, so runs must not overlap;
 * each run schedules only the next.
 */
package com.cyleren;

import com.facebook.appevents.cloudbridge.a;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ProbeTask implements Runnable {
    public final ProbeSender sender;
    public final ScheduledExecutorService scheduler;
    public final int totalProbes;
    public final ProbeCallback callback;
    public final ArrayList results;
    public final long startNanos;

    /**
     * Advances on every run, even when nothing was sent or sending failed, so a failed probe still
     * uses up its slot.
     */
    public int sentCount = 0;
    /**
     * Wall-clock time of the first run; zero means no run has started yet.
     */
    public final AtomicLong startTime = new AtomicLong(0L);

    public ProbeTask(ProbeSender sender, ScheduledExecutorService scheduler, int totalProbes, ProbeCallback callback, long startNanos) {
        this.sender = sender;
        this.scheduler = scheduler;
        this.totalProbes = totalProbes;
        this.callback = callback;
        this.results = new ArrayList(totalProbes);
        this.startNanos = startNanos;
    }

    @Override
    public void run() {
        if (this.startTime.get() == 0L) {
            this.startTime.set(System.currentTimeMillis());
        }

        int sentCountVal = this.sentCount;
        long startTimeVal = this.startTime.get();
        double intervalMs = this.sender.intervalMs;
        ProbeConfig config = this.sender.config;
        ProbeSession session = this.sender.session;
        long currentTimeMillis = System.currentTimeMillis();
        // intervalMs is truncated to whole ms before multiplying: with 20.7, startTime 1000 and
        // sentCountVal 3 the slot is 1060, so running at 1065 gives lagMillis 5.
        long totalTime = (long) sentCountVal * (long) intervalMs + startTimeVal;

        // How far behind its scheduled slot this probe is running
        long lagMillis = currentTimeMillis - totalTime;
        long elapsedTime = this.startNanos;

        ProbeResult probeResult = null;

        try {
            DatagramSocket socket = this.sender.channel.socket();
            // On an unconnected socket nothing is sent and no error is reported, yet the run still
            // counts and a null result is offered below.
            if (socket.isConnected() && socket.getInetAddress() != null) {
                int port = socket.getPort();
                InetAddress remoteAddress = socket.getInetAddress();

                if (config.usePrecomputed) {
                    probeResult = this.sender.precomputed[sentCountVal];
                } else {
                    probeResult = this.sender.createResult(config.targets, sentCountVal);
                }

                TimeUnit microTimeUnit = TimeUnit.MICROSECONDS;
                long nowNanos = SystemClock.elapsedRealtimeNanos();

                // startNanos must come from SystemClock.elapsedRealtimeNanos as well; conversion
                // truncates, so 1,500,999 ns becomes 1500 µs.
                long monotonicMicros = microTimeUnit.convert(nowNanos - elapsedTime, TimeUnit.NANOSECONDS);
                probeResult.elapsedMicros = monotonicMicros;
                long currentTimeNanos = a.g();
                probeResult.sentNanos = currentTimeNanos;

                DatagramPacket datagramPacket = ProbeSender.buildPacket(probeResult);
                datagramPacket.setAddress(remoteAddress);
                datagramPacket.setPort(port);

                socket.send(datagramPacket);
            }
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            probeResult = null;
            if (session != null) {
                Objects.toString(e);
                ((ResultSink) session.sink).errorReporter.reportError(e, null);
            }
        } catch (Exception e) {
            probeResult = null;
            ProbeListener listener = this.sender.listener;
            if (listener != null) {
                ((Stoppable) listener).stop();
            }

            if (session != null) {
                Objects.toString(e);
                ((ResultSink) session.sink).errorReporter.reportError(e, null);
            }
        }

        if (probeResult != null) {
            this.results.add(probeResult);
        }
        if (session != null) {
            Objects.toString(probeResult);
            ((ResultSink) session.sink).collector.offerResult(probeResult);
        }

        this.sentCount++;

        if (this.sentCount >= this.totalProbes) {
            this.startTime.get();

            ProbeCallback probeCallback = this.callback;
            Objects.toString(this.results);
            ProbeSession ownerSession = ((ProbeSender) probeCallback.owner).session;
            if (ownerSession != null) {
                ResultSink sink = (ResultSink) ownerSession.sink;
                sink.finalResults = new ArrayList(this.results);
                // Each result's own index picks its slot in elapsedMicrosByIndex; slots of probes
                // that were never sent keep their old values.
                for (ProbeResult result : (ArrayList<ProbeResult>) this.results) {
                    sink.elapsedMicrosByIndex[result.index] = result.elapsedMicros;
                }
                sink.completionLatch.countDown();
            }

            this.sender.scheduled.cancel(false);
        } else {
            long delay;
            long startTime = this.startTime.get();
            if (config.adjustForElapsed) {
                // Continuing the example, slot 4 is 1080, so the delay is 1080 - 5 - 1065 = 10 ms;
                // a negative delay makes the executor run the task at once.
                delay = (long) this.sentCount * (long) intervalMs + startTime - lagMillis - currentTimeMillis;
            } else {
                long count = (long) this.sentCount;
                // Without adjustment the next run targets its own slot, 1080 - 1065 = 15 ms,
                // clamped to 0 once that slot has passed.
                delay = count * (long) intervalMs + startTime - currentTimeMillis;
                if (delay <= 0L) {
                    delay = 0L;
                }
            }

            this.sender.scheduled = this.scheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
        }

    }
}

/*
 * Runs one of many small deferred actions, chosen by the integer type fixed at construction and
 * applied to the target cast to the class that branch expects. Each branch of run() does a single
 * step, such as counting down views until they have been laid out, purging expired entries from a
 * timed map, activating Omid, firing a delayed action, or flushing and closing a writer's buffer,
 * sink and socket. Any type outside 0–21 falls to the default branch, which starts a
 * connection-open step. The target must be an instance of the class its type expects, or the cast
 * throws ClassCastException.
 */
package com.tappx.internal;

import android.view.View;

import com.iab.omid.library.tappx.Omid;

import java.io.IOException;
import java.net.Socket;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.Buffer;
import okio.Sink;

/**
 * Immutable pairing of a branch selector and its argument, so a single Runnable class can carry
 * many different callbacks.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch; 0–21 have dedicated cases and every other value, including
     * negatives, runs the default branch.
     */
    public final int type;
    /**
     * Argument for the chosen branch, stored as Object and cast inside run().
     */
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Index used only by the type 10 loop over its two-element array.
        int i = 0;
        switch (this.type) {
            // Each view that already has a nonzero height or width counts down a_4; a view with
            // neither gets a pre-draw listener instead, so it is counted later.
            case 0:
                com.google.android.exoplayer2.extractor.ogg.j viewGroup = (com.google.android.exoplayer2.extractor.ogg.j) this.target;
                for (View view : (View[]) viewGroup.b) {
                    if (view.getHeight() > 0 || view.getWidth() > 0) {
                        int remaining = viewGroup.a_4 - 1;
                        viewGroup.a_4 = remaining;
                        // The callback runs when the count reaches exactly zero and is then
                        // nulled, so a later pass over the views cannot run it twice.
                        if (remaining == 0) {
                            com.welsavel.ignite.authenticator.decorator.b callback = (com.welsavel.ignite.authenticator.decorator.b) viewGroup.d;
                            if (callback != null) {
                                callback.run();
                                viewGroup.d = null;
                            }
                        }
                    } else {
                        view.getViewTreeObserver().addOnPreDrawListener(new com.smaato.sdk.core.mvvm.view.c(view, 1, this));
                    }
                }
                return;
            case 1:
                // Expired keys are gathered first and removed in a second loop, because removing
                // from the map while iterating its entry set would throw
                // ConcurrentModificationException.
                HashSet expiredKeys = new HashSet<>();
                long now = AutoPlayFlowState.getClock((AutoPlayFlowState) this.target).now();
                synchronized (AutoPlayFlowState.getEntries((AutoPlayFlowState) this.target)) {
                    for (Map.Entry entry : (Set<Map.Entry>) AutoPlayFlowState.getEntries((AutoPlayFlowState) this.target).entrySet()) {
                        // An entry expires once its expiresAt is strictly earlier than now; with
                        // now = 1000, an entry at 999 is removed and one at 1000 is kept.
                        if (((TimedEntry) entry.getValue()).expiresAt < now) {
                            expiredKeys.add((String) entry.getKey());
                        }
                    }
                    for (String key : (HashSet<String>) expiredKeys) {
                        AutoPlayFlowState.getEntries((AutoPlayFlowState) this.target).remove(key);
                    }
                }
                // Once no entries are left, the pending cleanup task is removed from the handler,
                // so nothing runs again until it is scheduled once more.
                if (AutoPlayFlowState.getEntries((AutoPlayFlowState) this.target).isEmpty()) {
                    AutoPlayFlowState state = (AutoPlayFlowState) this.target;
                    AutoPlayFlowState.getHandler(state).removeCallbacks(AutoPlayFlowState.getCleanupTask(state));
                    return;
                }
                return;
            case 2:
                Omid.activate(OmManager.getContext((OmManager) this.target));
                return;
            case 3:
                DelayedAction action = (DelayedAction) this.target;
                // Fires only when both checks pass; otherwise nothing happens and nothing is
                // rescheduled here.
                if (DelayedAction.isEnabled(action) && DelayedAction.isReady(action)) {
                    DelayedAction.fire(action);
                    return;
                }
                return;
            case 4:
                AdWebView.onDelayElapsed((AdWebView) this.target);
                return;
            case 5:
                io.grpc.internal.b stream = (io.grpc.internal.b) this.target;
                try {
                    io.perfmark.b.c();
                    io.perfmark.a tag;
                    try {
                        tag = io.perfmark.b.a_4;
                        Objects.requireNonNull(tag);
                        io.grpc.internal.s2 delegate = stream.a_4;
                        if (!delegate.isClosed()) {
                            delegate.m += 2;
                            delegate.h();
                        }
                    } catch (Throwable error) {
                        try {
                            Objects.requireNonNull(io.perfmark.b.a_4);
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    Objects.requireNonNull(tag);
                } catch (Throwable failure) {
                    ((io.grpc.okhttp.i) stream).m(failure);
                }
                return;
            case 6:
                ((io.grpc.internal.h0) this.target).a.i();
                return;
            case 7:
                ((io.grpc.internal.u) ((io.grpc.internal.n0) this.target).b).f();
                return;
            case 8:
                io.grpc.internal.m1 subchannel = (io.grpc.internal.m1) ((io.grpc.internal.d0) this.target).b_3;
                // The pending value is saved before both fields are cleared, because it is still
                // needed for the call below.
                io.grpc.internal.q2 pendingTransport = subchannel.r;
                subchannel.q = null;
                subchannel.r = null;
                pendingTransport.d(io.grpc.k1.m.h("InternalSubchannel closed transport due to address change"));
                return;
            case 9:
                ((io.grpc.internal.i2) ((com.bumptech.glide.load.engine.s) this.target).b_3).h();
                return;
            case 10:
                io.grpc.internal.i2 channel = (io.grpc.internal.i2) this.target;
                // Only acts when field x is set; otherwise the branch does nothing.
                if (channel.x != null) {
                    channel.k(true);
                    io.grpc.internal.k0 delayedTransport = channel.E;
                    delayedTransport.g(null);
                    channel.N.i(2, "Entering IDLE state");
                    channel.r.c(io.grpc.l.IDLE);
                    com.airbnb.lottie.model.animatable.h inUseState = channel.Y;
                    Object[] objects = {channel.C, delayedTransport};
                    Objects.requireNonNull(inUseState);
                    // Checks the two objects in turn and calls h() on the first match, at most
                    // once.
                    while (i < 2) {
                        if (((Set) inUseState.b_3).contains(objects[i])) {
                            channel.h();
                            return;
                        }
                        i++;
                    }
                    return;
                }
                return;
            case 11:
                io.grpc.internal.i2 channel2 = ((io.grpc.internal.b2) this.target).b_3;
                channel2.m.d();
                if (channel2.w) {
                    channel2.v.j();
                    return;
                }
                return;
            case 12:
                ((io.grpc.internal.f2) this.target).d.h();
                return;
            case 13:
                io.grpc.internal.m1 subchannel2 = ((io.grpc.internal.h2) this.target).i;
                io.grpc.k1 status = io.grpc.internal.i2.f0;
                // The step is handed to the subchannel's executor as a type 15 task carrying the
                // status, rather than run on this thread.
                subchannel2.k.execute(new io.grpc.internal.d0(15, subchannel2, status));
                return;
            case 14:
                io.grpc.internal.c3 scheduled = (io.grpc.internal.c3) this.target;
                scheduled.k = null;
                // Field k is cleared whether or not the check passes, so a later run sees it
                // empty.
                if (scheduled.h.b()) {
                    scheduled.e();
                    return;
                }
                return;
            case 15:
                ((io.grpc.e) ((io.grpc.internal.a3) this.target).c).n();
                return;
            case 16:
                io.grpc.internal.y1 call = (io.grpc.internal.y1) this.target;
                if (!call.z) {
                    call.u.f();
                    return;
                }
                return;
            case 17:
                io.grpc.internal.b4 task = (io.grpc.internal.b4) this.target;
                io.grpc.internal.y1 call2 = (io.grpc.internal.y1) task.c.c;
                io.grpc.internal.d4 substream = task.b;
                io.grpc.u0 unused = io.grpc.internal.y1.E;
                call2.n(substream);
                return;
            case 18:
                ((io.grpc.internal.i4) this.target).j();
                return;
            case 19:
                io.grpc.okhttp.c writer = (io.grpc.okhttp.c) this.target;
                io.grpc.okhttp.m transport = writer.d;
                Buffer buffer = writer.b_3;
                try {
                    Sink sink = writer.i;
                    // Buffered bytes are written only when a sink exists and the buffer holds
                    // data, so an empty buffer causes no write.
                    if (sink != null && buffer.size() > 0) {
                        writer.i.write(buffer, buffer.size());
                    }
                } catch (IOException e) {
                    transport.n(e);
                }
                // Each IOException is reported to the transport instead of thrown, so the buffer,
                // the sink and the socket are each still closed, in that order, after an earlier
                // step fails.
                buffer.close();
                try {
                    Sink sink2 = writer.i;
                    if (sink2 != null) {
                        sink2.close();
                    }
                } catch (IOException e2) {
                    transport.n(e2);
                }
                try {
                    Socket socket = writer.j;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e3) {
                    transport.n(e3);
                    return;
                }
            case 20:
                com.google.android.exoplayer2.audio.c0 limit = (com.google.android.exoplayer2.audio.c0) this.target;
                long current = limit.a_4;
                // For a positive value this doubles it, for example 100 becomes 200; if 2 *
                // current overflows to a negative number, max keeps current unchanged.
                long max = Math.max(2 * current, current);
                io.grpc.internal.e counter = (io.grpc.internal.e) limit.b;
                // The compare-and-set succeeds only if the counter still holds the value read
                // above, so a concurrent change makes this step skip both the update and the
                // warning.
                if (counter.b_3.compareAndSet(current, max)) {
                    Logger logger = io.grpc.internal.e.c;
                    Level level = Level.WARNING;
                    Object[] args = {counter.a, Long.valueOf(max)};
                    if (logger.isLoggable(level)) {
                        logger.log(level, "Increased {0} to {1}", args);
                        return;
                    }
                    return;
                }
                return;
            case 21:
                ((io.grpc.okhttp.m) this.target).getClass();
                io.grpc.okhttp.m transport2 = (io.grpc.okhttp.m) this.target;
                transport2.o.execute(transport2.t_3);
                synchronized (((io.grpc.okhttp.m) this.target).k) {
                    io.grpc.okhttp.m transport3 = (io.grpc.okhttp.m) this.target;
                    transport3.C = Integer.MAX_VALUE;
                    transport3.s();
                }
                ((io.grpc.okhttp.m) this.target).getClass();
                return;
            default:
                // Moves p into m and clears p before queueing the task named "fireOpenConnection".
                org.chromium.net.impl.t0 request = (org.chromium.net.impl.t0) this.target;
                request.m = request.p;
                request.p = null;
                org.chromium.net.impl.k0 openTask = new org.chromium.net.impl.k0(request, 1);
                request.c(new org.chromium.net.impl.j0(request, openTask, 2), "fireOpenConnection");
                return;
        }
    }
}

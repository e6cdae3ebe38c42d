/*
 * Runs one of about twenty unrelated jobs, chosen by the integer kind, against three Object slots
 * that each branch casts to the types it needs. The constructors only fill kind and the slots. run
 * switches on kind inside a catch-all that rethrows any Throwable unchecked, so checked exceptions
 * escape a plain Runnable. Some branches hand this same instance back out: the scroll branch
 * reposts itself per animation frame, and the upload and generator branches wrap it in new tasks.
 * The constructor that takes a Thread produces kind 20, which has no case of its own and falls to
 * the default branch.
 */
package com.welsavel.ignite.authenticator.decorator;

import ads_mobile_sdk.o;
import ads_mobile_sdk.o01;

import android.content.ComponentName;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.exoplayer2.source.rtsp.w;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.hsdp.protocol.PrewarmRequest;
import com.google.android.play.core.hsdp.service.r;
import com.google.android.play.core.hsdp.service.v;
import com.google.common.collect.q0;
import com.google.common.collect.v0;
import com.ironsource.adqualitysdk.sdk.adapters.bi;
import com.ironsource.adqualitysdk.sdk.adapters.jc;
import com.cyleren.cf;
import com.cyleren.e2;
import com.cyleren.f0;
import com.cyleren.ga;
import com.cyleren.gl;
import com.cyleren.n6;
import com.cyleren.nd;
import com.cyleren.ne;
import com.cyleren.p2;
import com.cyleren.q4;
import com.cyleren.xg;
import com.tappx.internal.ab;
import com.tappx.internal.c5;
import com.tappx.internal.d7;
import com.tappx.internal.e8;
import com.tappx.internal.u7;
import com.tappx.internal.yg;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

import io.grpc.StatusException;
import io.grpc.h1;
import io.grpc.i;
import io.grpc.internal.a1;
import io.grpc.internal.b2;
import io.grpc.internal.h0;
import io.grpc.internal.i2;
import io.grpc.internal.p4;
import io.grpc.k1;
import io.grpc.l0;
import io.grpc.l1;
import io.grpc.m1;
import io.grpc.okhttp.k;
import io.grpc.okhttp.l;
import io.grpc.okhttp.m;
import io.grpc.okhttp.s;
import io.grpc.x;
import io.grpc.z0;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okio.BufferedSource;
import okio.Okio;

import org.chromium.net.InlineExecutionProhibitedException;

/**
 * Runnable whose work is selected by {@code kind}; the three object slots hold that work's arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in both run and toString and never changes after construction; values with
     * no matching case, such as the 20 set by the thread constructor, run the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Holds a different type per kind, for example an IBinder for kind 0, an Executor for kind 12
     * and the forbidden Thread for kind 20.
     */
    public Object secondary;
    /**
     * Not final because the default branch overwrites it with an
     * InlineExecutionProhibitedException when run on the forbidden thread.
     */
    public Object primary;

    /**
     * Takes the slots in the order primary, target, secondary.
     */
    public DispatchRunnable(Object primary, Object target, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.target = target;
        this.secondary = secondary;
    }

    /**
     * Takes the slots in the order target, secondary, primary, which the AsyncTask constructor
     * relies on to put the task in target, the executor in secondary and the arguments in primary.
     */
    public DispatchRunnable(Object target, Object secondary, Object primary, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The type parameter is inferred as RuntimeException at the call site and the cast is erased,
     * so any Throwable, checked or not, is thrown as is with no ClassCastException; the return
     * type only lets callers write throw rethrowUnchecked(...) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private void establishConnection() {
        // Blocks until the latch in target is released, so no socket work starts before that
        // signal.
        try {
            ((CountDownLatch) target).await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared; setup still goes ahead, but later
            // blocking calls on this thread will see the interrupt.
            Thread.currentThread().interrupt();
        }

        // Stays the reader source when the socket cannot be set up
        BufferedSource source = Okio.buffer(new k());
        // Stays null for a plaintext socket; the security-level attribute and the synchronized
        // block below both branch on it.
        SSLSession sslSession = null;
        try {
            m transport = (m) primary;
            x proxy = transport.N;
            Socket sock;
            if (proxy == null) {
                // With no proxy in N, the socket factory in A opens a direct connection to the
                // host and port held in a_4.
                sock = transport.A.createSocket(transport.a_4.getAddress(), ((m) primary).a_4.getPort());
            } else {
                SocketAddress socketAddress = proxy.a;
                if (socketAddress instanceof InetSocketAddress) {
                    // A proxy with an InetSocketAddress is connected through the static helper f,
                    // passing the proxy's b_3, c and d fields along with the address.
                    sock = m.f(transport, proxy.b_3, (InetSocketAddress) socketAddress, proxy.c, proxy.d);
                } else {
                    // Any other SocketAddress type ends setup with a status error naming the
                    // class; the StatusException catch below reports it.
                    k1 status = k1.l.h("Unsupported SocketAddress implementation " + ((m) primary).N.a.getClass());
                    throw new StatusException(status);
                }
            }
            // TLS is layered only when a factory is present in B; otherwise the raw socket is kept
            // and sslSession stays null.
            SSLSocketFactory sSLSocketFactory = ((m) primary).B;
            if (sSLSocketFactory != null) {
                String authority = ((m) primary).b_3;
                // The authority is parsed as a URI for the TLS host name; when getHost yields
                // null, the whole authority string is used in its place.
                URI uri = a1.a(authority);
                SSLSocket sslSocket = s.a(sSLSocketFactory, sock, uri.getHost() != null ? uri.getHost() : authority, ((m) primary).j(), ((m) primary).E);
                sock = sslSocket;
                sslSession = sslSocket.getSession();
            }
            // Turns off Nagle's algorithm so small frames are sent at once and not held back to be
            // coalesced.
            sock.setTcpNoDelay(true);
            // Replaces the placeholder source only after the socket is ready, so the reader built
            // in finally reads the real socket on success.
            source = Okio.buffer(Okio.source(sock));
            ((io.grpc.okhttp.c) secondary).a(Okio.sink(sock), sock);
            transport = (m) primary;
            io.grpc.b attributes = transport.u;
            // getClass here is only a null check; a null attribute set fails at this point with a
            // NullPointerException.
            attributes.getClass();
            // Rebuilds the attribute set as a copy with the remote and local addresses, the TLS
            // session and the security level added, then stores the result back in u.
            com.smaato.sdk.core.remoteconfig.global.d attributesBuilder = new com.smaato.sdk.core.remoteconfig.global.d(attributes);
            attributesBuilder.B(io.grpc.e.a, sock.getRemoteSocketAddress());
            attributesBuilder.B(io.grpc.e.b_3, sock.getLocalSocketAddress());
            attributesBuilder.B(io.grpc.e.c_3, sslSession);
            // Example: a plaintext socket gets NONE, while a socket wrapped by the TLS factory
            // gets PRIVACY_AND_INTEGRITY.
            attributesBuilder.B(p4.a, sslSession == null ? h1.NONE : h1.PRIVACY_AND_INTEGRITY);
            transport.u = attributesBuilder.l();
        } catch (StatusException e) {
            ((m) primary).r(0, io.grpc.okhttp.internal.framed.a.INTERNAL_ERROR, e.a);
            return;
        } catch (Exception e2) {
            ((m) primary).n(e2);
            return;
        } finally {
            // Runs on success and on both failure paths, so a reader l is always installed in t_3;
            // after a failure it wraps the placeholder buffer made from k, not a socket.
            m transport = (m) primary;
            transport.g.getClass();
            transport.t_3 = new l(transport, new w(source));
        }
        // Reached only on success, under the lock held in k; a plaintext connection enters and
        // leaves without doing anything.
        synchronized (((m) primary).k) {
            if (sslSession != null) {
                new i(sslSession);
            }
        }
    }

    @Override
    public void run() {
        // Every branch runs inside this try so that the catch-all below can rethrow checked
        // exceptions, for example from establishConnection, without declaring them.
        try {
            switch (kind) {
                // Used by kind 20 and by any kind without its own case: target must be a Runnable,
                // and secondary is compared against the current thread.
                default:
                    // On the forbidden thread the failure is recorded instead of running the task
                    if (Thread.currentThread() == (Thread) this.secondary) {
                        // The exception is stored and not thrown, so run returns normally and
                        // target is never run on that thread.
                        this.primary = new InlineExecutionProhibitedException();
                    } else {
                        ((Runnable) target).run();
                    }
                    return;

                // Forwards the component name in target and the binder in secondary to b on
                // primary.
                case 0:
                    ((c) primary).b((ComponentName) target, (IBinder) secondary);
                    return;

                // Passes the WebView in target and the string in secondary to a on primary.
                case 1:
                    ((o) primary).a((WebView) target, (String) secondary);
                    return;

                // One step of an animated scroll: while the OverScroller in d still has motion,
                // the current Y is applied through e and this instance is reposted for the next
                // animation frame. Once the motion ends, k runs on the behavior and, when the
                // layout's l flag is set, g is called with the result of h. A null view or a null
                // scroller ends the work at once.
                case 2:
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                    com.google.android.material.appbar.k scrollBehavior = (com.google.android.material.appbar.k) primary;
                    View view = (View) secondary;
                    if (view != null) {
                        OverScroller overScroller = scrollBehavior.d;
                        if (overScroller != null) {
                            if (overScroller.computeScrollOffset()) {
                                scrollBehavior.e(coordinatorLayout, view, scrollBehavior.d.getCurrY());
                                // Reposting the same instance keeps all three slots, so the loop
                                // continues until computeScrollOffset returns false.
                                ViewCompat.postOnAnimation(view, this);
                                return;
                            }
                            // These casts assume the behavior is an AppBarLayout.BaseBehavior and
                            // the view an AppBarLayout; other types fail here with
                            // ClassCastException once scrolling is done.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) scrollBehavior;
                            AppBarLayout appBarLayout = (AppBarLayout) view;
                            baseBehavior.k(coordinatorLayout, appBarLayout);
                            if (appBarLayout.l) {
                                appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.h(coordinatorLayout)));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 3:
                    Bundle bundle = (Bundle) secondary;
                    com.google.android.play.core.hsdp.service.w serviceClient = (com.google.android.play.core.hsdp.service.w) target;
                    v callback = (v) primary;
                    try {
                        r serviceConnection = serviceClient.a;
                        if (serviceConnection == null) {
                            // throw null raises a NullPointerException, which run rethrows, when
                            // the client has no connection object.
                            throw null;
                        }
                        com.google.android.play.core.hsdp.protocol.c service = (com.google.android.play.core.hsdp.protocol.c) serviceConnection.k;
                        // With no bound service in k the request is dropped without error and the
                        // callback is never called.
                        if (service != null) {
                            zza binder = (com.google.android.play.core.hsdp.protocol.a) service;
                            // The parcel carries the bundle and then the callback, and is sent as
                            // transaction code 1; a RemoteException from the call is swallowed.
                            Parcel parcel = binder.zza();
                            zzc.zzc(parcel, bundle);
                            zzc.zzd(parcel, callback);
                            binder.zzb(1, parcel);
                            return;
                        }
                        return;
                    } catch (RemoteException ignored) {
                        return;
                    }
                // The AsyncTask constructor fills secondary with AsyncTask.THREAD_POOL_EXECUTOR,
                // so tasks built that way run on the shared pool.
                case 12:
                    ((AsyncTask) target).executeOnExecutor((Executor) secondary, (Object[]) primary);
                    return;
                case 16:
                    io.grpc.l connectivityState = (io.grpc.l) secondary;
                    l0 picker = (l0) target;
                    b2 helper = (b2) primary;
                    i2 channel = helper.b_3;
                    // A picker from a helper that is no longer the channel's current one in x is
                    // ignored, so late updates from a replaced helper cannot overwrite the state.
                    if (helper == channel.x) {
                        channel.y = picker;
                        channel.E.g(picker);
                        // The picker is stored and passed to E even for SHUTDOWN, but only other
                        // states are logged and forwarded to r.
                        if (connectivityState != io.grpc.l.SHUTDOWN) {
                            helper.b_3.N.j(2, "Entering {0} state with picker: {1}", connectivityState, picker);
                            helper.b_3.r.c(connectivityState);
                            return;
                        }
                        return;
                    }
                    return;
                case 17:
                    establishConnection();
                    return;

                case 4:
                    com.google.android.play.core.hsdp.service.f prewarmClient = (com.google.android.play.core.hsdp.service.f) target;
                    // secondary must be a List of entries; an empty list still sends a request
                    // whose typed list is empty.
                    List<com.google.android.play.core.hsdp.service.s> entries = (List) secondary;
                    o01 resultCallback = (o01) primary;
                    try {
                        com.google.android.play.core.hsdp.protocol.f prewarmService = (com.google.android.play.core.hsdp.protocol.f) prewarmClient.b.k;
                        if (prewarmService != null) {
                            String packageName = prewarmClient.a.getPackageName();
                            ArrayList prewarmRequests = new ArrayList();
                            for (com.google.android.play.core.hsdp.service.s entry : entries) {
                                // Each entry becomes one PrewarmRequest, with a string built by z
                                // from its a, b and c fields and its d field passed as is.
                                prewarmRequests.add(new PrewarmRequest(entry.a, org.chromium.support_lib_boundary.util.b.z(entry.a, entry.b, entry.c).toString(), entry.d, null));
                            }
                            com.google.android.play.core.hsdp.service.c prewarmCallback = new com.google.android.play.core.hsdp.service.c(prewarmClient, resultCallback);
                            zza prewarmBinder = (com.google.android.play.core.hsdp.protocol.d) prewarmService;
                            // The parcel carries the package name, then the request list, then the
                            // wrapping callback, and is sent as transaction code 1; a missing
                            // service or a RemoteException ends the case without calling
                            // resultCallback.
                            Parcel prewarmParcel = prewarmBinder.zza();
                            prewarmParcel.writeString(packageName);
                            prewarmParcel.writeTypedList(prewarmRequests);
                            zzc.zzd(prewarmParcel, prewarmCallback);
                            prewarmBinder.zzb(1, prewarmParcel);
                            return;
                        }
                        return;
                    } catch (RemoteException ignored) {
                        return;
                    }
                // One upload worker thread: it registers with L, waits on n, opens a connection
                // from target and writes data through m. It then either logs that the threshold
                // was reached or calls l to finish the exchange; every exception goes to c.
                // Cleanup always runs, and THREAD_FINISHED is logged after it, even when an
                // exception occurred.
                case 5:
                    cf uploadTest = (cf) primary;
                    AtomicBoolean thresholdReached = uploadTest.H;
                    p2 threadMonitor = uploadTest.L;
                    gl[] tags = new gl[2];
                    String name = Thread.currentThread().getName();
                    ga endpoint = (ga) target;
                    String hostUrl = endpoint.h();
                    tags[0] = new gl("THREAD_NAME", name);
                    tags[1] = new gl("IP_HOST_URL", hostUrl);
                    DataOutputStream dataOutputStream = null;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        threadMonitor.x(Thread.currentThread());
                        // Blocks on n before anything is logged or sent, so each worker waits on
                        // the same object for its start signal.
                        uploadTest.n.await();
                        uploadTest.d("THREAD_STARTED", tags);
                        httpURLConnection = endpoint.VM();
                        // Example: when g() is true the chunk size is 1048576 bytes (1 MiB),
                        // otherwise 1024 bytes; the same choice is made again for the n call
                        // below.
                        int bufferSize = uploadTest.g() ? 1048576 : 1024;
                        uploadTest.n(httpURLConnection, uploadTest.g() ? 1048576 : 1024);
                        uploadTest.p(httpURLConnection);
                        uploadTest.q(httpURLConnection);
                        // getAndSet returns false only to the first worker to get here, so i holds
                        // the earliest start time across all workers.
                        if (!uploadTest.v.getAndSet(true)) {
                            uploadTest.i = SystemClock.elapsedRealtime();
                        }
                        dataOutputStream = cf.j(httpURLConnection);
                        cf.k(endpoint, dataOutputStream);
                        uploadTest.m(dataOutputStream, bufferSize, (ne) secondary);
                        // H is read after writing; when it is set the l call is skipped and only
                        // the threshold event is logged.
                        if (thresholdReached.get()) {
                            uploadTest.d("UPLOAD_THRESHOLD_REACHED", tags);
                        } else {
                            cf.l(uploadTest, endpoint, httpURLConnection);
                        }
                    } catch (InterruptedException | InterruptedIOException e) {
                        uploadTest.c(e);
                    } catch (BrokenBarrierException | IOException e2) {
                        uploadTest.c(e2);
                    } catch (IllegalArgumentException e3) {
                        uploadTest.c(e3);
                    } catch (Exception e4) {
                        xg reporter = uploadTest.N;
                        if (reporter != null) {
                            com.facebook.appevents.cloudbridge.f logger = (com.facebook.appevents.cloudbridge.f) reporter.G;
                            // The message string and getClass are evaluated but their results are
                            // discarded; the exception is still passed to c below.
                            e4.toString();
                            logger.getClass();
                        }
                        uploadTest.c(e4);
                    } finally {
                        // Unregisters the thread, closes the stream through f0.x, and disconnects
                        // only when a connection was opened; both references start as null for
                        // failures before they are assigned.
                        threadMonitor.L(Thread.currentThread());
                        f0.x(dataOutputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    uploadTest.d("THREAD_FINISHED", tags);
                    if (thresholdReached.get()) {
                        // When H was set, a task wrapping this instance is started on a new Timer
                        // with zero delay.
                        new Timer().schedule(new com.obrazo.sdk.trafficprofile.b(this, 2), 0L);
                        return;
                    }
                    return;
                case 6:
                    n6 videoTestState = (nd) primary;
                    String videoUrl = videoTestState.H;
                    // Video information is fetched only for a non-empty URL and when U.M() returns
                    // true; otherwise the result fields are copied straight away.
                    if (!TextUtils.isEmpty(videoUrl) && videoTestState.U.M()) {
                        videoTestState.m("GETTING_INFORMATION", null);
                        // O is a timeout in milliseconds: with O = 5000 the fetch runs on its own
                        // thread and this thread waits at most 5 seconds. With O at or below zero,
                        // q and l run inline with no limit.
                        if (videoTestState.O > 0) {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Future<?> future = executor.submit(new com.android.volley.f(9, videoTestState, false, videoUrl));
                            try {
                                future.get(videoTestState.O, TimeUnit.MILLISECONDS);
                            } catch (TimeoutException e) {
                                // cancel(true) interrupts the worker thread; the timeout event is
                                // logged, and the fields below are copied with whatever values
                                // they hold.
                                future.cancel(true);
                                videoTestState.m("TIMEOUT_GETTING_VIDEO_INFORMATION", null);
                            } catch (InterruptedException | ExecutionException e) {
                                Thread.currentThread().getName();
                            } finally {
                                // shutdownNow always runs so that each call's single-thread
                                // executor is released, whether the fetch finished, timed out or
                                // failed.
                                executor.shutdownNow();
                            }
                        } else {
                            videoTestState.q(videoTestState.H);
                            videoTestState.l(videoTestState.H);
                        }
                    }
                    q4 result = (q4) target;
                    // Copies seven fields from the state into result, and this happens on every
                    // path, then passes result to n6.j along with the object in secondary.
                    result.n = videoTestState.y;
                    result.p = videoTestState.A;
                    result.q = videoTestState.B;
                    result.o = videoTestState.z;
                    result.r = videoTestState.C;
                    result.s = videoTestState.D;
                    result.t = videoTestState.E;
                    n6.j((e2) secondary, result);
                    return;
                case 7:
                    ab generator = (ab) primary;
                    try {
                        // Both outcomes post a follow-up through a(generator).b: on success a task
                        // carrying the generated string, on any Exception a different task built
                        // from this instance.
                        String generatedVast = ab.b(generator).b((TappxVastGeneratorRequest) target);
                        ab.a(generator).b(new com.android.volley.f(11, this, false, generatedVast));
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        ab.a(generator).b(new com.ad4game.admobadapter.a(this, 27));
                        return;
                    }
                // Records four screen rectangles in the object returned by d: the display, then
                // c5.m's view, then c5.c's view, then the view in target. It then passes that
                // object to g, passes it to h only when h's d() is true, and finally runs the
                // optional callback in secondary.
                case 8:
                    c5 controller = (c5) primary;
                    DisplayMetrics displayMetrics = c5.a(controller).getResources().getDisplayMetrics();
                    yg screenMetrics = c5.d(controller);
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    Rect rect = screenMetrics.b;
                    // The display rectangle always starts at the origin; with 1080 by 2340 display
                    // metrics it becomes (0, 0, 1080, 2340).
                    rect.set(0, 0, screenWidth, screenHeight);
                    screenMetrics.a(rect, screenMetrics.c);
                    int[] location = new int[2];
                    View rootView = c5.m(controller);
                    // The location array is reused, and each getLocationOnScreen overwrites both
                    // slots before they are read.
                    rootView.getLocationOnScreen(location);
                    yg rootMetrics = c5.d(controller);
                    int rootX = location[0];
                    int rootY = location[1];
                    Rect rect2 = rootMetrics.d;
                    // Right and bottom are offsets from the on-screen origin: a view at (10, 20)
                    // measuring 100 by 50 gives (10, 20, 110, 70).
                    rect2.set(rootX, rootY, rootView.getWidth() + rootX, rootView.getHeight() + rootY);
                    rootMetrics.a(rect2, rootMetrics.e);
                    c5.c(controller).getLocationOnScreen(location);
                    yg containerMetrics = c5.d(controller);
                    int containerX = location[0];
                    int containerY = location[1];
                    Rect rect3 = containerMetrics.h;
                    rect3.set(containerX, containerY, c5.c(controller).getWidth() + containerX, c5.c(controller).getHeight() + containerY);
                    containerMetrics.a(rect3, containerMetrics.i);
                    View targetView = (View) target;
                    targetView.getLocationOnScreen(location);
                    yg targetMetrics = c5.d(controller);
                    int targetX = location[0];
                    int targetY = location[1];
                    Rect rect4 = targetMetrics.f;
                    rect4.set(targetX, targetY, targetView.getWidth() + targetX, targetView.getHeight() + targetY);
                    targetMetrics.a(rect4, targetMetrics.g);
                    c5.g(controller).a(c5.d(controller));
                    if (c5.h(controller).d()) {
                        c5.h(controller).a(c5.d(controller));
                    }
                    Runnable onComplete = (Runnable) secondary;
                    if (onComplete != null) {
                        onComplete.run();
                        return;
                    }
                    return;
                case 9:
                    d7 owner = (d7) primary;
                    // The weak reference in target is handed over first; secondary is then passed
                    // to b(owner).a only when it is not null.
                    d7.e(owner, (WeakReference) target);
                    if (((Runnable) secondary) != null) {
                        d7.b(owner).a((Runnable) secondary);
                        return;
                    }
                    return;
                case 10:
                    e8 deliveredResponse = (e8) secondary;
                    u7 pendingRequest = (u7) target;
                    // A canceled request is finished with the tag canceled-at-delivery, and
                    // neither the response nor the completion in primary is delivered.
                    if (pendingRequest.q()) {
                        pendingRequest.c("canceled-at-delivery");
                        return;
                    }
                    // a() chooses between the response's a and c fields; either one is passed to
                    // the request's a method.
                    if (deliveredResponse.a()) {
                        pendingRequest.a(deliveredResponse.a);
                    } else {
                        pendingRequest.a(deliveredResponse.c);
                    }
                    // When d is set the request gets the intermediate-response marker and is not
                    // finished; otherwise it is finished with done.
                    if (deliveredResponse.d) {
                        pendingRequest.a("intermediate-response");
                    } else {
                        pendingRequest.c("done");
                    }
                    Runnable completion = (Runnable) primary;
                    if (completion != null) {
                        completion.run();
                        return;
                    }
                    return;
                case 11:
                    com.tappx.a.r.a((com.tappx.a.r) primary, (String) target, (Map) secondary);
                    return;
                case 13:
                    ((m1) primary).execute((l1) target);
                    return;
                case 14:
                    ((io.grpc.internal.e2) primary).i.q((io.grpc.w) target, (z0) secondary);
                    return;
                case 15:
                    ((h0) primary).a.f((k1) target, (z0) secondary);
                    return;
                case 18:
                    io.grpc.util.r loadBalancer = (io.grpc.util.r) primary;
                    // l is set from i.q() and used as now for every decision in this sweep.
                    loadBalancer.l = loadBalancer.i.q();
                    // For each tracker the bucket in c is zeroed and then swapped with b_3.
                    // Afterwards c holds the counts gathered since the last sweep, which the
                    // checks below read, and b_3 starts again from zero.
                    for (io.grpc.util.k tracker : (Collection<io.grpc.util.k>) ((HashMap) ((io.grpc.util.r) primary).f.d).values()) {
                        com.smaato.sdk.core.remoteconfig.global.d inactiveCounts = tracker.c;
                        ((AtomicLong) inactiveCounts.b_3).set(0L);
                        ((AtomicLong) inactiveCounts.c_3).set(0L);
                        com.smaato.sdk.core.remoteconfig.global.d activeCounts = tracker.b_3;
                        tracker.b_3 = tracker.c;
                        tracker.c = activeCounts;
                    }
                    io.grpc.util.m outlierConfig = (io.grpc.util.m) target;
                    io.grpc.e channelLogger = (io.grpc.e) secondary;
                    q0 algorithms = v0.n();
                    // The algorithm built with 1 handles the e settings and the one built with 0
                    // handles the f settings. Since the e one is added first, it runs first when
                    // both are configured.
                    if (outlierConfig.e != null) {
                        algorithms.a(new io.grpc.util.l(outlierConfig, channelLogger, 1));
                    }
                    if (outlierConfig.f != null) {
                        algorithms.a(new io.grpc.util.l(outlierConfig, channelLogger, 0));
                    }
                    com.google.common.collect.a algorithmIterator = algorithms.g().listIterator(0);
                    while (algorithmIterator.hasNext()) {
                        io.grpc.util.l algorithm = (io.grpc.util.l) algorithmIterator.next();
                        com.google.android.exoplayer2.upstream.r trackerMap = ((io.grpc.util.r) primary).f;
                        long now = ((io.grpc.util.r) primary).l;
                        switch (algorithm.a) {
                            default:
                                io.grpc.util.m successConfig = algorithm.b_3;
                                // Only trackers that h returns for the threshold in e_3 are
                                // judged, and at least d_3 of them are needed. The non-empty check
                                // stops the mean from dividing by zero when d_3 is 0.
                                ArrayList candidates = io.grpc.util.r.h(trackerMap, (Integer) successConfig.e.e_3);
                                int candidateCount = candidates.size();
                                bi successRate = successConfig.e;
                                if (candidateCount >= ((Integer) successRate.d_3).intValue() && candidates.size() != 0) {
                                    ArrayList rates = new ArrayList();
                                    for (io.grpc.util.k tracker : (ArrayList<io.grpc.util.k>) candidates) {
                                        rates.add(Double.valueOf(((double) ((AtomicLong) tracker.c.b_3).get()) / ((double) tracker.c())));
                                    }
                                    double sum = 0.0d;
                                    for (Double rate : (ArrayList<Double>) rates) {
                                        sum += rate;
                                    }
                                    double mean = sum / rates.size();
                                    double squares = 0.0d;
                                    for (Double rate : (ArrayList<Double>) rates) {
                                        double deviation = rate - mean;
                                        squares += deviation * deviation;
                                    }
                                    // This is the population standard deviation, dividing by n.
                                    // Example: rates 0.9, 0.9 and 0.6 give a mean of 0.8, squares
                                    // of 0.06 and a stdev of about 0.141.
                                    double stdev = Math.sqrt(squares / ((double) rates.size()));
                                    // b_3 is a factor in thousandths. With b_3 = 1000 on the rates
                                    // above, the required rate is about 0.8 - 0.141 = 0.659, so
                                    // the 0.6 tracker is flagged; with b_3 = 1900 it is about
                                    // 0.531, and none are flagged.
                                    double requiredRate = mean - ((Integer) successRate.b_3).intValue() / 1000.0f * stdev;
                                    for (io.grpc.util.k tracker : (ArrayList<io.grpc.util.k>) candidates) {
                                        // The loop stops as soon as the map's d() reaches the
                                        // limit in the config's d, so later candidates are not
                                        // checked.
                                        if (trackerMap.d() >= successConfig.d.intValue()) {
                                            break;
                                        }
                                        if (((double) ((AtomicLong) tracker.c.b_3).get()) / ((double) tracker.c()) < requiredRate) {
                                            algorithm.c.j(1, "SuccessRate algorithm detected outlier: {0}. Parameters: successRate={1}, mean={2}, stdev={3}, requiredSuccessRate={4}", tracker, Double.valueOf(((double) ((AtomicLong) tracker.c.b_3).get()) / ((double) tracker.c())), Double.valueOf(mean), Double.valueOf(stdev), Double.valueOf(requiredRate));
                                            // nextInt(100) returns 0 to 99, so c works as a
                                            // percentage chance: 100 always calls b(now) on a
                                            // flagged tracker, and 0 never does.
                                            if (new Random().nextInt(100) < ((Integer) successRate.c).intValue()) {
                                                tracker.b(now);
                                            }
                                        }
                                    }
                                }
                                break;
                            case 0:
                                io.grpc.util.m failureConfig = algorithm.b_3;
                                ArrayList failureCandidates = io.grpc.util.r.h(trackerMap, (Integer) failureConfig.f.d_3);
                                int failureCandidateCount = failureCandidates.size();
                                jc failurePercentage = failureConfig.f;
                                if (failureCandidateCount >= ((Integer) failurePercentage.c).intValue() && failureCandidates.size() != 0) {
                                    for (io.grpc.util.k tracker : (ArrayList<io.grpc.util.k>) failureCandidates) {
                                        if (trackerMap.d() >= failureConfig.d.intValue()) {
                                            break;
                                        }
                                        // A tracker whose c() is below d_3 is skipped; the
                                        // candidate set was chosen with c and d_3, so those two
                                        // thresholds are separate.
                                        if (tracker.c() < ((Integer) failurePercentage.d_3).intValue()) {
                                            continue;
                                        }
                                        // a_4 is a whole percentage. With a_4 = 85 the threshold
                                        // is 0.85, so 9 failures out of 10 calls (0.9) is flagged,
                                        // while 8 out of 10 is not.
                                        double threshold = ((Integer) failurePercentage.a_4).intValue() / 100.0d;
                                        if (((double) ((AtomicLong) tracker.c.c_3).get()) / ((double) tracker.c()) > threshold) {
                                            algorithm.c.j(1, "FailurePercentage algorithm detected outlier: {0}, failureRate={1}", tracker, Double.valueOf(((double) ((AtomicLong) tracker.c.c_3).get()) / ((double) tracker.c())));
                                            if (new Random().nextInt(100) < ((Integer) failurePercentage.b).intValue()) {
                                                tracker.b(now);
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    io.grpc.util.r outlierBalancer = (io.grpc.util.r) primary;
                    com.google.android.exoplayer2.upstream.r trackerRegistry = outlierBalancer.f;
                    Long currentTime = outlierBalancer.l;
                    for (io.grpc.util.k addressTracker : (Collection<io.grpc.util.k>) ((HashMap) trackerRegistry.d).values()) {
                        // For trackers where d() is false, e is reduced by one but never goes
                        // below zero: 3 becomes 2, and 0 stays 0.
                        if (!addressTracker.d()) {
                            int multiplier = addressTracker.e;
                            if (multiplier == 0) {
                                multiplier = 0;
                            } else {
                                multiplier = multiplier - 1;
                            }
                            addressTracker.e = multiplier;
                        }
                        if (addressTracker.d()) {
                            // A tracker where d() is true gets e() once now passes d plus the
                            // smaller of base times e and the larger of base and cap. Example:
                            // base 10000, cap 300000, e 3 and d 50000 give 50000 + 30000, so e()
                            // runs once now is above 80000.
                            if (currentTime.longValue() > Math.min(addressTracker.a.b.longValue() * addressTracker.e, Math.max(addressTracker.a.b.longValue(), addressTracker.a.c.longValue())) + addressTracker.d) {
                                addressTracker.e();
                            }
                        }
                    }
                    return;
                case 19:
                    io.reactivex.rxjava3.internal.disposables.a disposables = (io.reactivex.rxjava3.internal.disposables.a) target;
                    // The value that a returns for secondary on primary is handed to target's a.
                    disposables.a(((io.reactivex.rxjava3.internal.schedulers.i) primary).a((Runnable) secondary));
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 13:
                // Only kind 13 has its own description, built from secondary with a suffix noting
                // it was scheduled in the SynchronizationContext; every other kind uses Object's
                // default.
                return ((Runnable) secondary).toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }

    public DispatchRunnable(AsyncTask task, Object[] arg) {
        // Runs the task on AsyncTask.THREAD_POOL_EXECUTOR as kind 12, with arg as the parameters
        // given to executeOnExecutor.
        this(task, AsyncTask.THREAD_POOL_EXECUTOR, arg, false, 12);
    }

    public DispatchRunnable(Thread forbiddenThread, Runnable task) {
        // Kind 20 has no case, so run uses the default branch, which runs task unless the caller
        // is forbiddenThread; primary stays null until that happens.
        this.kind = 20;
        this.target = task;
        this.secondary = forbiddenThread;
    }
}

package com.android.volley

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.os.StrictMode
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.google.android.gms.internal.playcore_hsdp.zza
import com.google.android.gms.internal.playcore_hsdp.zzc
import com.ironsource.adqualitysdk.sdk.adapters.jc
import com.cyleren.gl
import com.cyleren.me
import com.cyleren.n6
import com.cyleren.nd
import com.cyleren.t5
import com.cyleren.uh
import com.cyleren.y6
import com.tappx.internal.c1
import com.tappx.internal.u7
import com.tappx.internal.v7
import com.tappx.internal.zj
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import com.calbevan.background_service_plugin.handler.ProviderHandler

import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.channels.IllegalBlockingModeException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.internal.p0
import kotlin.jvm.internal.q0

import kotlinx.coroutines.f0

import org.json.JSONObject

import sdk.network.ActivityBridge
import sdk.network.HandlerPostAction
import sdk.network.LoadResult2
import sdk.network.NetworkIdlePoller
import sdk.network.PageLoadClient
import sdk.network.TimingsCallback
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig

/**
 * The branch is chosen by kind. owner and payload are cast to whatever that branch expects, so a
 * mismatched pair fails with ClassCastException at run time, not at construction.
 */
class f : Runnable {

    val kind: Int
    val owner: Any?
    var payload: Any?

    // the flag only selects this argument order
    constructor(
        kind: Int,
        owner: Any?,
        marker: Boolean,
        payload: Any?
    ) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }

    /**
     * This takes the same fields as the four-argument constructor in a different order, so
     * arguments must follow the order of the constructor called.
     */
    constructor(kind: Int, payload: Any?, owner: Any?) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
    }

    /**
     * The list created here is scratch space, reused and cleared by every sweep.
     */
    constructor(server: org.java_websocket.a) {
        this.kind = 24
        this.owner = server
        this.payload = ArrayList<org.java_websocket.b>()
    }

    override fun run() {
        when (kind) {
            0 -> {
                // deliver the parsed response or the error to the request
                val response = owner as Response<*>
                val request = payload as Request<Any?>
                // A request canceled after parsing gets neither a response nor an error, only
                // finish.
                if (request.isCanceled) {
                    request.finish("canceled-at-delivery")
                } else {
                    val error = response.error
                    if (error == null) {
                        request.deliverResponse(response.result)
                    } else {
                        request.deliverError(error)
                    }
                    // finish runs after the listener has been called, on both the success and the
                    // error path.
                    request.finish("done")
                }
                return
            }
            1 -> {
                // run the task, optionally forbidding network access on this thread
                val glideExecutor = owner as com.bumptech.glide.load.engine.executor.c
                // When the flag is set, any network access on this worker thread kills the
                // process. The policy is installed before the task runs so that it covers the
                // task.
                if (glideExecutor.d_3) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                // An exception from the task does not propagate, so the pool thread survives it.
                try {
                    (payload as Runnable).run()
                } catch (t: Throwable) {
                    Log.isLoggable("GlideExecutor", Log.ERROR)
                }
                return
            }
            2 -> {
                val hardwareState = com.bumptech.glide.load.resource.bitmap.s.a()
                com.bumptech.glide.util.n.a()
                hardwareState.d.set(true)
                val holder = owner as com.bumptech.glide.manager.d
                holder.b.b = true
                holder.a.viewTreeObserver.removeOnDrawListener(payload as com.bumptech.glide.manager.d)
                holder.b.a.clear()
                return
            }
            3 -> {
                // resolveIgniteServiceVersion
                val authComp = owner as com.welsavel.ignite.authenticator.decorator.c
                var igniteVersionInfo: com.android.billingclient.api.x = if (authComp.a()) {
                    var resolveIgniteServiceVersionImpl: com.android.billingclient.api.x
                    try {
                        resolveIgniteServiceVersionImpl =
                            com.facebook.appevents.l.a(JSONObject(authComp.j.version()))
                    } catch (e: Exception) {
                        com.welsavel.ignite.authenticator.events.a.a(
                            com.welsavel.ignite.authenticator.events.c.ONE_DT_GENERAL_ERROR,
                            e
                        )
                        com.welsavel.ignite.authenticator.logger.a.b(
                            "%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                            "IgniteAuthenticationComponent",
                            e.toString()
                        )
                        // Any failure falls back to the same (false, "") value used when a() is
                        // false, so i is always assigned.
                        resolveIgniteServiceVersionImpl = com.android.billingclient.api.x(false, "")
                    }
                    resolveIgniteServiceVersionImpl
                } else {
                    com.android.billingclient.api.x(false, "")
                }

                // i is written before b is posted, so anything the posted task reads from i is
                // already set.
                authComp.i = igniteVersionInfo

                com.welsavel.ignite.authenticator.utils.concurency.b.b.post(
                    payload as com.welsavel.ignite.authenticator.decorator.b
                )
            }
            4 -> {
                // remove the overlay view from the window
                val view = owner as View
                val handler = payload as ProviderHandler
                try {
                    // The parent check and the catch let removal run on a view that is detached or
                    // already gone.
                    if (view.parent != null) {
                        (handler.value as WindowManager).removeView(view)
                    }
                } catch (ignored: RuntimeException) {
                }
                // next is cleared even when removal failed.
                handler.next = null
                return
            }
            5 -> {
                // bind to the service, or queue / run the task
                val manager = payload as com.google.android.play.core.hsdp.service.r
                val task = owner as Runnable
                // There are three states. With no interface and no bind in flight, a bind starts.
                // While f is set, tasks are queued. Otherwise the interface is ready and the task
                // runs inline.
                if (manager.k == null && !manager.f) {
                    Log.isLoggable("ServiceConnMgrImpl", Log.INFO)
                    synchronized(manager.d) {
                        // The task is queued before bindService, so the connected callback, which
                        // drains d, cannot miss it.
                        manager.d.add(task)
                    }
                    val connection = com.google.android.play.core.hsdp.service.q(manager)
                    manager.j = connection
                    // f is set before binding, so calls that arrive while the bind is pending
                    // queue up instead of binding twice.
                    manager.f = true
                    if (!manager.b.bindService(manager.g, connection, 65)) {
                        Log.isLoggable("ServiceConnMgrImpl", Log.INFO)
                        // When the bind is refused, f is reset and the queued tasks are dropped
                        // without running.
                        manager.f = false
                        synchronized(manager.d) {
                            manager.d.clear()
                        }
                    }
                } else if (manager.f) {
                    Log.isLoggable("ServiceConnMgrImpl", Log.INFO)
                    synchronized(manager.d) {
                        manager.d.add(task)
                    }
                } else {
                    task.run()
                }
                return
            }
            6 -> {
                // service connected: keep the interface and run the pending tasks
                val connection = payload as com.google.android.play.core.hsdp.service.q
                val manager = connection.a
                manager.k = manager.h.j(owner as IBinder) as IInterface
                Log.isLoggable("ServiceConnMgrImpl", Log.INFO)
                try {
                    // linkToDeath throws RemoteException if the service has already died. That is
                    // ignored, and k stays set.
                    manager.k!!.asBinder().linkToDeath(manager.i, 0)
                } catch (ignored: RemoteException) {
                }
                val connectedManager = connection.a
                // f is cleared before draining. From here on, new tasks take the inline path
                // because k is already set.
                connectedManager.f = false
                synchronized(connectedManager.d) {
                    for (runnable in connectedManager.d) {
                        runnable.run()
                    }
                    connectedManager.d.clear()
                }
                return
            }
            7 -> {
                // send the bundle to the bound service
                val request = payload as com.google.android.play.core.hsdp.service.f
                val bundle = owner as Bundle
                try {
                    val service = request.b.k as com.google.android.play.core.hsdp.protocol.f?
                    if (service != null) {
                        val callback = request.d
                        val proxy: zza = service as com.google.android.play.core.hsdp.protocol.d
                        val parcel = proxy.zza()
                        // The bundle is written before the callback, and the receiving side reads
                        // them in the same order.
                        zzc.zzc(parcel, bundle)
                        zzc.zzd(parcel, callback)
                        proxy.zzb(4, parcel)
                    }
                } catch (ignored: RemoteException) {
                }
                return
            }
            8 -> {
                // report the future's outcome to the callback
                val callback = owner as com.google.common.util.concurrent.z<Any?>
                val future = payload as Future<*>
                // An internal future can report its failure without calling get. A null result
                // falls through to the normal path.
                if (future is com.google.common.util.concurrent.internal.a) {
                    val failure: Throwable? = future.tryInternalFastPathGetFailure()
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }

                val value: Any?
                try {
                    value = com.facebook.appevents.codeless.k.k(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (t: Throwable) {
                    callback.onFailure(t)
                    return
                }
                callback.onSuccess(value)
            }
            9 -> {
                val tid = payload as String
                val player: n6 = owner as nd
                player.run {
                    if (!Thread.interrupted()) {
                        q(tid)
                    }
                    if (!Thread.interrupted()) {
                        l(tid)
                    }
                }
                return
            }
            10 -> {
                // latency measurement loop
                var tid = Thread.currentThread().name
                val ipHostUrl = (payload as me).c.b

                val events =
                    arrayOf(gl("THREAD_NAME", tid), gl("IP_HOST_URL", ipHostUrl))
                (owner as y6).d("THREAD_STARTED", events)
                var seq = 0
                // Sampling stops on interrupt, when the owner's d flag is set, or after H
                // attempts. seq counts failed attempts as well as successful ones.
                while (!Thread.currentThread().isInterrupted && !(owner as y6).d && seq < (owner as y6).H) {
                    val hostUrl = (payload as me).c.b

                    val process = (owner as y6).run {

                        var url: URL? = null
                        try {
                            url = URL(hostUrl)
                        } catch (e: MalformedURLException) {
                            c(e)
                        } catch (exception: Exception) {
                            c(exception)
                        }
                        // Unparsable or non-https URLs are timed as an HTTP connect. https URLs
                        // are timed only as a raw TCP connect, with no TLS handshake and no bytes
                        // sent.
                        if (url == null || !url.protocol.equals("https")) {
                            var connection: HttpURLConnection? = null
                            var startTimeStamp: Long = -1
                            var status = 0
                            try {
                                // M.x and M.L bracket every attempt. The L call sits in finally,
                                // so it runs on failure paths too.
                                M.x(Thread.currentThread())
                                connection = j(hostUrl)
                                startTimeStamp = SystemClock.elapsedRealtimeNanos()
                                connection.connect()
                                val endTimeStamp = SystemClock.elapsedRealtimeNanos()
                                if (connection.responseCode != -1) {
                                    status = 1
                                    // startTimeStamp now holds the duration in nanoseconds. For
                                    // example, a start of 1_000_000 and an end of 26_000_000 give
                                    // 25_000_000, which becomes 25 ms when divided by 1_000_000 on
                                    // the way into the list.
                                    startTimeStamp = endTimeStamp - startTimeStamp
                                } else {
                                    startTimeStamp = -1
                                }
                            } catch (e: SocketTimeoutException) {
                                c(e)
                                startTimeStamp = -1
                                status = 49
                            } catch (e: IOException) {
                                c(e)
                                startTimeStamp = -1
                                status = 51
                            } catch (e: Exception) {
                                c(e)
                                startTimeStamp = -1
                                status = 50
                            } finally {
                                M.L(Thread.currentThread())
                                connection?.disconnect()
                            }
                            uh(startTimeStamp, status)
                        } else {
                            val socket = Socket()
                            try {
                                try {
                                    M.x(Thread.currentThread())
                                    val url2 = URL(hostUrl)
                                    val sns = SystemClock.elapsedRealtimeNanos()
                                    var address: InetSocketAddress? = null
                                    try {
                                        val host = url2.host
                                        var port = url2.port
                                        if (port == -1) {
                                            // URL.getPort returns -1 when the URL names no port,
                                            // so the scheme's default port is used.
                                            port = if (url2.protocol.equals("https")) 443 else 80
                                        }
                                        // InetSocketAddress resolves the host here. An
                                        // unresolvable host leaves the address unresolved, and
                                        // connect then throws UnknownHostException, which is
                                        // recorded under its own status.
                                        address = InetSocketAddress(host, port)
                                    } catch (iae: IllegalArgumentException) {
                                        c(iae)
                                        return@run uh(-1, 57)
                                    } catch (se: SecurityException) {
                                        c(se)
                                        return@run uh(-1, 54)
                                    }
                                    socket.connect(address)
                                    return@run uh(SystemClock.elapsedRealtimeNanos() - sns, 1)
                                } catch (e: MalformedURLException) {
                                    c(e)
                                    return@run uh(-1, 55)
                                } catch (e: IllegalArgumentException) {
                                    c(e)
                                    return@run uh(-1, 56)
                                } catch (e: IllegalBlockingModeException) {
                                    c(e)
                                    return@run uh(-1, 52)
                                } catch (e: UnknownHostException) {
                                    c(e)
                                    return@run uh(-1, 53)
                                } catch (e: Exception) {
                                    c(e)
                                    return@run uh(-1, 50)
                                }
                            } finally {
                                M.L(Thread.currentThread())
                                try {
                                    socket.close()
                                } catch (ignore: IOException) {
                                }
                            }
                        }
                    }
                    (payload as me).a.add(process.a_4 / 1000000f)
                    (payload as me).b.add(process.b)
                    seq++

                    (owner as y6).e()
                    com.cyleren.f0.v((owner as y6).D)
                }
                // Read once before THREAD_FINISHED is logged, so both later branches act on the
                // same value.
                val firstFinished = (owner as y6).b.q
                // Completing all H samples without a stop calls k here. A run that was already
                // first-finished calls k after the finish event instead.
                if (!firstFinished && seq == (owner as y6).H && !(owner as y6).d) {
                    y6.k(owner as y6)
                }
                val hostname = (payload as me).c.a
                (owner as y6).d("THREAD_FINISHED", events)

                if (firstFinished) {
                    y6.k(owner as y6)
                } else {
                    // The pending task is cancelled and cleared so it cannot fire once this loop
                    // is over.
                    val task = (owner as y6).I
                    if (task != null) {
                        task.cancel()
                        (owner as y6).I = null
                    }
                    (owner as y6).a(t5.LATENCY)
                }
                return
            }
            11 -> {
                // onInstreamAdUrlLoaded
                ((owner as com.welsavel.ignite.authenticator.decorator.b).c as InstreamAdUrlCallback)
                    .onInstreamAdUrlLoaded(payload as String)
                return
            }
            12 -> {
                try {
                    c1.a(owner as c1).put(payload as u7)
                } catch (ex: InterruptedException) {
                    // The interrupt status is restored so code further up the stack still sees it.
                    Thread.currentThread().interrupt()
                }
            }
            13 -> {
                // read the default WebView user agent
                val config = owner as com.smaato.sdk.core.remoteconfig.global.d
                var userAgent: String?
                userAgent = try {
                    val context = config.c_3 as Context
                    val userAgentWebView =
                        WebView(context)
                    val ua = userAgentWebView.settings.userAgentString
                    // Only the user-agent string is kept, and the view is destroyed right after
                    // reading it.
                    userAgentWebView.destroy()
                    ua
                } catch (e: Exception) {
                    null
                }
                // b_3 is null when the WebView could not be created or read. The latch is released
                // after b_3 is set, including on failure, so the waiter never blocks forever.
                config.b_3 = userAgent
                (payload as CountDownLatch).countDown()
                return
            }

            14 -> {
                com.tappx.a.r.a(owner as com.tappx.a.r, payload as String)
                return
            }

            15 -> {
                val queue = owner as zj
                val param = payload as v7
                // param is passed on only if this call removed it from a, so each entry is handed
                // over at most once.
                if ((queue.a.remove(param) as Runnable?) != null) {
                    queue.c.b(param)
                }
                return
            }

            16 -> TappxInterstitial.a(owner as TappxInterstitial).a(payload as AdRequest)

            17 -> TappxRewardedVideo.a(owner as TappxRewardedVideo).a(payload as AdRequest)

            18 -> (owner as io.reactivex.h).c(payload as io.reactivex.internal.operators.completable.a)

            19 -> (owner as io.reactivex.rxjava3.internal.operators.observable.g).a
                .a(payload as io.reactivex.rxjava3.internal.operators.observable.f)

            20 -> {
                val scheduled = payload as io.reactivex.rxjava3.internal.schedulers.g
                scheduled.b_3.a((owner as io.reactivex.rxjava3.internal.schedulers.j).scheduleDirect(scheduled))
                return
            }

            21 -> {
                val param = io.reactivex.rxjava3.internal.disposables.b.DISPOSED
                val localRef = payload as io.reactivex.rxjava3.internal.disposables.a
                try {
                    (owner as Runnable).run()
                } finally {
                    // The reference is set to DISPOSED even when the task throws.
                    localRef.lazySet(param)
                }
                return
            }

            22 -> {
                (owner as kotlinx.coroutines.m<*>).H(payload as kotlinx.coroutines.c1)
                return
            }
            23 -> {
                // run queued tasks, yielding the worker back to the dispatcher after 16 of them
                try {
                    var i = 0
                    while (true) {
                        try {
                            (payload as Runnable).run()
                        } catch (t: Throwable) {
                            // A throwing task is reported through the handler and does not stop
                            // the loop.
                            f0.y(kotlin.coroutines.m.a, t)
                        }
                        // A null from s() means the queue is empty, and returning ends this
                        // worker.
                        payload = (owner as kotlinx.coroutines.internal.f).s() ?: return
                        // After 16 tasks, this runnable is handed back to the dispatcher when j
                        // allows it, so other work gets the thread. If j refuses, the loop carries
                        // on.
                        if (++i >= 16) {
                            val dispatcher = owner as kotlinx.coroutines.internal.f
                            if (kotlinx.coroutines.internal.b.j(dispatcher.d, dispatcher)) {
                                kotlinx.coroutines.internal.b.i(dispatcher.d, dispatcher, this)
                                return
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Anything escaping the loop first decrements the worker count in i under h,
                    // then rethrows, so no dead worker stays counted.
                    val dispatcher = owner as kotlinx.coroutines.internal.f
                    synchronized(dispatcher.h) { kotlinx.coroutines.internal.f.i.decrementAndGet(dispatcher) }
                    throw t
                }
            }
            24 -> {
                refreshConnections()
                return
            }
            25 -> {
                // The thread id in the name tells apart the writer threads of separate clients.
                Thread.currentThread().name = "WebSocketWriteThread-" + Thread.currentThread().id
                try {
                    writeQueuedBuffers()
                } catch (e: IOException) {
                    org.java_websocket.client.b.`_access$000`(owner as org.java_websocket.client.b, e)
                } finally {
                    // The socket is closed whether the writer stops by interrupt, by IOException,
                    // or normally.
                    closeSocket()
                }
                return
            }
            else -> {
                // page load test in an off-screen WebView
                val networkStartTimestamp = p0(0)   // elapsed time when loading starts
                val alreadyFinished       = AtomicBoolean(false)
                val isFailed              = AtomicBoolean(false)
                val lastActivityMs        = AtomicLong(0L)
                val pageLoadTimeoutRef    = q0(0)
                pageLoadTimeoutRef.a      = ""
                val idleTimeoutRef        = q0(0)
                val idlePollingRefDelegate = q0(0)
                val activeTest = payload as jc
                val offScreenWebView = WebView(activeTest.a_4 as Context).apply {
                    settings.apply {
                        javaScriptEnabled      = true   // needed for the timing extraction script
                        loadsImagesAutomatically = true
                        blockNetworkImage      = false
                        cacheMode              = WebSettings.LOAD_NO_CACHE  // avoid served-from-cache that would skip network
                        domStorageEnabled      = true
                        useWideViewPort        = true
                        loadWithOverviewMode   = true
                    }
                    // CookieManager is process-wide, so this setting also applies to every other
                    // WebView in the app.
                    CookieManager.getInstance().setAcceptCookie(false)
                    // The bridge shares lastActivityMs with the client and the poller, so all
                    // three see the same counter.
                    addJavascriptInterface(ActivityBridge(lastActivityMs), "__p3a__")
                }

                val continuation = owner as kotlinx.coroutines.m<LoadResult2>
                offScreenWebView.webViewClient = PageLoadClient(
                    offScreenWebView,
                    alreadyFinished,
                    isFailed,
                    lastActivityMs,
                    networkStartTimestamp,
                    pageLoadTimeoutRef,
                    idleTimeoutRef,
                    idlePollingRefDelegate,
                    continuation,
                    activeTest
                )
                continuation.o(HandlerPostAction(offScreenWebView, isFailed, idleTimeoutRef, idlePollingRefDelegate, activeTest))

                offScreenWebView.clearCache(true)
                // The cache is cleared before the start stamp, so the clearing is not part of the
                // measured time.
                networkStartTimestamp.a = SystemClock.elapsedRealtime()
                // Activity starts equal to the start time. Until the page reports activity,
                // collectLoadTimings therefore falls back to the current time as the end.
                lastActivityMs.set(networkStartTimestamp.a)

                val idleRunnable = NetworkIdlePoller(
                    offScreenWebView,
                    alreadyFinished,
                    isFailed,
                    lastActivityMs,
                    networkStartTimestamp,
                    pageLoadTimeoutRef,
                    idleTimeoutRef,
                    idlePollingRefDelegate,
                    continuation,
                    activeTest,
                    0
                )

                // The poller is stored before it is posted, so the client and the completion path
                // can find it. Its first run is delayed by the configured page-load timeout.
                idlePollingRefDelegate.a = idleRunnable
                (activeTest.d_3 as Handler).postDelayed(
                    idleRunnable,
                    (activeTest.b as WebBrowsingBlockConfig).getPageLoadTimeoutMs().toLong()
                )

                // Loading starts last, once the client, the timers and the start stamp are all in
                // place.
                offScreenWebView.loadUrl(activeTest.c as String)
            }
        }
    }

    /**
     * For kind 8, the callback is appended as an unnamed value to the helper's chain. Every other
     * kind uses the default text.
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val helper: coil.disk.b = com.google.common.base.b.y(this)
                val outputFuture = owner as com.google.common.util.concurrent.z<*>
                val holder = ProviderHandler()
                (helper.e as ProviderHandler).next = holder
                helper.e = holder
                holder.value = outputFuture
                return helper.toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    private fun refreshConnections() {
        val connectionsCopy = payload as ArrayList<org.java_websocket.b>
        connectionsCopy.clear()

        try {
            owner as org.java_websocket.a
            // The sweep runs on a copy, so the server's own collection is not iterated while
            // connections are checked.
            connectionsCopy.addAll(owner.getConnections())
            var time: Long
            synchronized(org.java_websocket.a.`access$000`(owner)) {
                // The cutoff is now minus 1.5 times the value from access$100. For example, a
                // value of 60_000_000_000 puts the cutoff 90_000_000_000 ns before now.
                time = (System.nanoTime() - org.java_websocket.a.`access$100`(owner) * 1.5).toLong()
            }

            for (conn in connectionsCopy) {
                org.java_websocket.a.`_access$200`(owner, conn, time)
            }
        } catch (ignored: Exception) {
        }

        // The list is cleared after every run, including failed ones, so no connection stays
        // referenced between sweeps.
        connectionsCopy.clear()
    }

    fun closeSocket() {
        owner as org.java_websocket.client.b

        try {
            if (org.java_websocket.client.b.`access$300`(owner) != null) {
                org.java_websocket.client.b.`access$300`(owner).close()
            }
        } catch (e: IOException) {
            // A failure while closing is reported as an error, not thrown.
            owner.onWebsocketError(payload as org.java_websocket.client.b, e)
        }
    }

    fun writeQueuedBuffers() {
        owner as org.java_websocket.client.b

        try {
            while (!Thread.interrupted()) {
                val buffer = org.java_websocket.client.b.`access$100`(owner).b_3.take() as ByteBuffer

                org.java_websocket.client.b.`access$200`(owner)
                    .write(buffer.array(), 0, buffer.limit())
                org.java_websocket.client.b.`access$200`(owner).flush()
            }
        } catch (ignored: InterruptedException) {
            // flush what is still queued before stopping
            for (buffer in org.java_websocket.client.b.`access$100`(owner).b_3 as LinkedBlockingQueue<ByteBuffer>) {
                org.java_websocket.client.b.`access$200`(owner)
                    .write(buffer.array(), 0, buffer.limit())
                org.java_websocket.client.b.`access$200`(owner).flush()
            }

            // The interrupt status is restored so the thread's caller still sees it.
            Thread.currentThread().interrupt()
        }
    }

    companion object {

        @JvmStatic
        fun collectLoadTimings(
            webView: WebView,
            finalUrl: String,
            errorDescription: String? = null,
            alreadyFinished: AtomicBoolean,
            isFailed: AtomicBoolean,
            lastActivityMs: AtomicLong,
            networkStartTimestamp: p0,
            pageLoadTimeoutRef: q0,
            idleTimeoutRef: q0,
            continuation: kotlinx.coroutines.m<LoadResult2>,
            task: jc,
            idleTimedOut: Boolean
        ) {
            // Guard against double-completion
            if (alreadyFinished.get()) return

            // The end is the last recorded activity if any came after the start, otherwise the
            // current time. For example, a start of 10_000 and activity at 12_500 give 2_500 ms.
            val endMs   = if (lastActivityMs.get() > networkStartTimestamp.a) lastActivityMs.get()
            else SystemClock.elapsedRealtime()

            // Failed loads skip the timing script and report the start time and elapsed time
            // straight away.
            if (isFailed.get()) {
                val errorMs = networkStartTimestamp.a
                completeOnce(
                    alreadyFinished, pageLoadTimeoutRef, idleTimeoutRef, continuation, task,
                    LoadResult2(finalUrl, errorMs, endMs - errorMs, idleTimedOut, 0, errorDescription)
                )
                return
            }

            val totalDurationMs = endMs - networkStartTimestamp.a

            try {
                // evaluateJavascript hands the callback the script's return value JSON-encoded.
                // Because the script already returns a JSON string, the callback receives it
                // quoted once more.
                webView.evaluateJavascript(
                    """
                (function(){
                  var r={};
                  try{
                    var nav=performance.getEntriesByType('navigation');
                    if(nav&&nav.length>0){
                      var n=nav[0],sec=n.secureConnectionStart;
                      r.nd=Math.round(n.domainLookupEnd-n.domainLookupStart);
                      r.nci=Math.round(n.connectStart-n.domainLookupStart);
                      r.nt=sec>0?Math.round(sec-n.connectStart):Math.round(n.connectEnd-n.connectStart);
                      r.nl=sec>0?Math.round(n.connectEnd-sec):0;
                      r.nb=Math.round(n.responseStart-n.domainLookupStart);
                      r.nsa=Math.round(n.responseStart-n.connectStart);
                      r.nts=n.transferSize||0;
                      r.nre=Math.round(n.responseEnd);
                      r.np=n.nextHopProtocol||'';
                    }
                  }catch(e){}
                  try{
                    var entries=performance.getEntriesByType('resource');
                    var res=[],max=Math.min(entries.length,600);
                    for(var i=0;i<max;i++){
                      var e=entries[i],sec=e.secureConnectionStart;
                      var ttfb=e.responseStart>0?Math.round(e.responseStart-e.startTime):-1;
                      res.push([e.name,e.initiatorType,e.transferSize,e.decodedBodySize,
                                Math.round(e.startTime),ttfb,Math.round(e.responseEnd),e.nextHopProtocol||'']);
                    }
                    r.res=res;
                  }catch(e){}
                  return JSON.stringify(r);
                })()
                """.trimIndent(),
                    TimingsCallback(
                        task, networkStartTimestamp, totalDurationMs,
                        finalUrl, idleTimedOut, errorDescription,
                        isFailed, webView, alreadyFinished,
                        pageLoadTimeoutRef, idleTimeoutRef,
                        continuation
                    )
                )
            } catch (e: Exception) {
                // If evaluateJavascript throws, the load is marked failed, the view is destroyed,
                // and the run completes with the totals computed so far.
                isFailed.set(true)
                webView.destroy()
                completeOnce(
                    alreadyFinished, pageLoadTimeoutRef, idleTimeoutRef, continuation, task,
                    LoadResult2(finalUrl, networkStartTimestamp.a, totalDurationMs, idleTimedOut, 0, errorDescription)
                )
            }
        }

        /**
         * Resolves the suspendCancellableCoroutine exactly once.
         * Cancels both pending timeout Runnables to prevent spurious callbacks.
         */
        @JvmStatic
        fun completeOnce(
            alreadyFinished: AtomicBoolean,
            pageLoadTimeoutRef: q0,
            idleTimeoutRef: q0,
            continuation: kotlinx.coroutines.m<LoadResult2>,
            task: jc,
            result: LoadResult2
        ) {
            (task.d_3 as Handler).let { handler ->
                if (alreadyFinished.compareAndSet(false, true)) {
                    (pageLoadTimeoutRef.a as Runnable?)?.let { handler.removeCallbacks(it) }
                    (idleTimeoutRef.a as Runnable?)?.let { handler.removeCallbacks(it) }
                    // Only the caller that flips alreadyFinished removes the timeouts and resumes.
                    // Every later caller does nothing.
                    continuation.resumeWith(Result.success(result))
                }
            }
        }
    }
}

/*
 * Runs one of several deferred jobs on whatever thread executes it, chosen by an integer kind
 * fixed at construction together with two untyped slots, owner and payload. Kind 8 hands a
 * finished Guava future's value or failure to a callback, and kinds 9 and 11 pass a string payload
 * on to the owner. Every other kind builds an off-screen WebView, ties it to a coroutine
 * continuation, schedules a delayed NetworkIdlePoller on a Handler and then starts loading a URL.
 * That branch shares its timestamps, flags and timeout references with PageLoadClient,
 * NetworkIdlePoller and HandlerPostAction, so all of them see the same state.
 */
package com.android.volley

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.ironsource.adqualitysdk.sdk.adapters.jc
import com.cyleren.n6
import com.cyleren.nd
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

import sdk.network.ActivityBridge
import sdk.network.HandlerPostAction
import sdk.network.LoadResult2
import sdk.network.NetworkIdlePoller
import sdk.network.PageLoadClient
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig

/**
 * The branch is chosen by kind. owner and payload are cast to whatever that branch expects, so a
 * mismatched pair fails with ClassCastException at run time, not at construction. Kind 8 reports a
 * finished Guava future to its FutureCallback; 9 and 11 are the ignite video-test steps and any other
 * kind the off-screen page-load test. (The merged class's Volley, Glide, Play-core, Tappx, Smaato,
 * RxJava, coroutine-dispatcher and WebSocket kinds were library insides, and its other SDK kinds had
 * no caller.)
 */
class f : Runnable {

    /**
     * Fixed per instance; run() matches 8, 9 and 11 exactly, and any other value, including 0 or a
     * negative one, goes to the page-load branch.
     */
    val kind: Int
    /**
     * Receives the outcome: a FutureCallback for kind 8 and a CancellableContinuation for the
     * page-load branch.
     */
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

    constructor(kind: Int, payload: Any?, owner: Any?) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
    }

    override fun run() {
        when (kind) {
            8 -> {
                // report the future's outcome to the callback
                val callback = owner as FutureCallback<Any?>
                val future = payload as Future<Any?>
                val value: Any?
                try {
                    // Futures.getDone throws if the future has not finished, and that exception,
                    // like a CancellationException from a cancelled future, is caught below and
                    // reported through onFailure.
                    value = Futures.getDone(future)
                } catch (e: ExecutionException) {
                    // ExecutionException wraps the task's own exception, so the callback gets the
                    // underlying cause rather than the wrapper.
                    callback.onFailure(e.cause!!)
                    return
                } catch (t: Throwable) {
                    callback.onFailure(t)
                    return
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself propagates instead of being turned into an onFailure call.
                callback.onSuccess(value)
            }
            9 -> {
                val tid = payload as String
                val player: n6 = owner as nd
                player.run {
                    // Thread.interrupted() clears the interrupt flag as it reads it, so an
                    // interrupt seen before q skips only q, and l still runs unless another
                    // interrupt arrives in between.
                    if (!Thread.interrupted()) {
                        q(tid)
                    }
                    if (!Thread.interrupted()) {
                        l(tid)
                    }
                }
                return
            }
            11 -> {
                // onInstreamAdUrlLoaded
                ((owner as com.welsavel.ignite.authenticator.decorator.b).c as InstreamAdUrlCallback)
                    .onInstreamAdUrlLoaded(payload as String)
                return
            }
            else -> {
                // page load test in an off-screen WebView
                val networkStartTimestamp = Ref.LongRef()   // elapsed time when loading starts
                // These atomics and Ref holders are passed by reference to the client, poller and
                // cancellation handler, so an update made by one is seen by the others.
                val alreadyFinished       = AtomicBoolean(false)
                val isFailed              = AtomicBoolean(false)
                val lastActivityMs        = AtomicLong(0L)
                val pageLoadTimeoutRef    = Ref.ObjectRef<Any?>()
                pageLoadTimeoutRef.element = ""
                val idleTimeoutRef        = Ref.ObjectRef<Any?>()
                val idlePollingRefDelegate = Ref.ObjectRef<Any?>()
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
                    // CookieManager.getInstance() is process-wide, so turning cookies off here
                    // affects every WebView in the app, not only this one.
                    CookieManager.getInstance().setAcceptCookie(false)
                    // The bridge is given the same lastActivityMs instance that the client and
                    // poller receive, so all three work with one shared timestamp.
                    addJavascriptInterface(ActivityBridge(lastActivityMs), "__p3a__")
                }

                val continuation = owner as CancellableContinuation<LoadResult2>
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
                // Registered before loading starts, so a cancelled continuation reaches
                // HandlerPostAction with this view and the shared state even if the page never
                // begins loading.
                continuation.invokeOnCancellation(HandlerPostAction(offScreenWebView, isFailed, idleTimeoutRef, idlePollingRefDelegate, activeTest))

                offScreenWebView.clearCache(true)
                // Taken after clearCache and then copied into lastActivityMs, so both start equal;
                // for example, a start of 10000 ms sets lastActivityMs to 10000.
                networkStartTimestamp.element = SystemClock.elapsedRealtime()
                lastActivityMs.set(networkStartTimestamp.element)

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

                // Stored before posting, so the client and cancellation handler, which hold
                // idlePollingRefDelegate, can reach the pending poller; it first runs
                // pageLoadTimeoutMs later, for example 30000 ms after posting.
                idlePollingRefDelegate.element = idleRunnable
                (activeTest.d_3 as Handler).postDelayed(
                    idleRunnable,
                    (activeTest.b as WebBrowsingBlockConfig).pageLoadTimeoutMs.toLong()
                )

                // Loading starts last, after the client, cancellation hook and delayed poller are
                // all in place, so every callback from the load finds its handlers ready.
                offScreenWebView.loadUrl(activeTest.c as String)
            }
        }
    }
}

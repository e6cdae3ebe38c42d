/*
 * Provides shared OkHttp clients, each obtained per Context through ContextSingleton. The base
 * client adds a user-agent interceptor, a logging interceptor, a metrics event listener, the
 * resilient DNS chain and fixed timeouts. The gzip client is derived from it with newBuilder, so
 * it shares the base client's connection pool and setup and adds a request-compressing network
 * interceptor. Prewarming records each host in a concurrent set and sends one HEAD request per
 * host on a daemon thread, so later calls can reuse an open connection.
 */
package io.cloudx.sdk.internal.httpclient

import android.content.Context

import androidx.annotation.VisibleForTesting

import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.util.ContextSingleton

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

internal object CloudXHttpClient {

    /**
     * callTimeout caps the whole call at 30 seconds, and disabling retryOnConnectionFailure means
     * a failed connection surfaces to the caller instead of being retried.
     */
    private val singleton: ContextSingleton<OkHttpClient> = ContextSingleton { context ->

        OkHttpClient.Builder()
            .addInterceptor(
                UserAgentInterceptor(UserAgentProvider.instance(context))
            )
            .addInterceptor(
                createLoggingInterceptor()
            )
            .eventListenerFactory(
                OkHttpMetricsEventListener.factory()
            )
            .dns(
                CloudXResilientDns.forContext(context)
            )
            .connectTimeout(
                15, TimeUnit.SECONDS,
            )
            .readTimeout(
                30, TimeUnit.SECONDS,
            )
            .writeTimeout(
                30, TimeUnit.SECONDS,
            )
            .callTimeout(
                30, TimeUnit.SECONDS,
            )
            .retryOnConnectionFailure(
                false,
            )
            .build()
    }

    /**
     * Because this client is built from the base client, calling it also builds the base client if
     * it does not exist yet.
     */
    private val gzipSingleton: ContextSingleton<OkHttpClient> = ContextSingleton { context ->
        singleton.get(context).newBuilder().addNetworkInterceptor(GzipRequestInterceptor()).build()
    }

    fun gzipInstance(context: Context): OkHttpClient = gzipSingleton.get(context)

    fun instance(context: Context): OkHttpClient = singleton.get(context)

    /**
     * A concurrent set lets prewarm run from any thread, and the set is keyed by host rather than
     * by the full URL.
     */
    private val prewarmedHosts: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())

    @VisibleForTesting
    internal fun isHostPrewarmed(url: String): Boolean =
        url.toHttpHostOrNull() in prewarmedHosts

    /**
     * Warms the connection pool ([ConnectionPool]) for [url] in a background thread,
     * at most once per host
     */
    fun prewarm(context: Context, url: String) {
        // A URL that yields no host is never prewarmed.
        val host = url.toHttpHostOrNull() ?: return
        // add returns false for a host already present, which gives the once-per-host rule. The
        // host is marked before the request runs, so a failed prewarm is not tried again.
        if (!prewarmedHosts.add(host)) return
        // The background thread holds only the application context.
        val appContext = context.applicationContext
        // As a daemon thread, it does not keep the process alive.
        Thread(
            {
                val client = try {
                    instance(appContext)
                } catch (e: Exception) {
                    CXLogger.w("CloudXHttpClient", "prewarm client construction failed", e)
                    // The host stays marked even though no request was sent.
                    return@Thread
                }

                prewarmConnection(client, url)
            },
            "CloudXPrewarm",
        ).apply { isDaemon = true }.start()
    }

    /**
     * Sends a HEAD request to [url] and discards the response; failures are only logged
     */
    @VisibleForTesting
    internal fun prewarmConnection(client: OkHttpClient, url: String) {
        // A HEAD request carries no response body, so the connection is set up without downloading
        // any content.
        val request = Request.Builder().url(url).head().build()
        try {
            // Closing the response releases its connection back to the client's pool, where later
            // requests to the same host can reuse it.
            client.newCall(request).execute().close()
        } catch (e: Exception) {
            CXLogger.d("CloudXHttpClient", "prewarm request did not complete: $e")
        }
    }

    fun prewarmUnifiedHost(context: Context) {
        // This prewarms the init server URL that CXDebugConfig currently reports.
        prewarm(context, CXDebugConfig.initServer.url)
    }

    @VisibleForTesting
    internal fun resetPrewarmedHostsForTest() {
        // Clearing the set lets tests prewarm the same host again.
        prewarmedHosts.clear()
    }
}

package io.cloudx.sdk.internal.config

import android.content.Context

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.httpclient.CXRequestType
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.httpclient.DnsHealthProbe
import io.cloudx.sdk.internal.httpclient.InitDnsRescue
import io.cloudx.sdk.internal.httpclient.JSON_MEDIA_TYPE
import io.cloudx.sdk.internal.httpclient.ResolverQuarantine
import io.cloudx.sdk.internal.httpclient.ResolverVerdict
import io.cloudx.sdk.internal.httpclient.RetryStrategy
import io.cloudx.sdk.internal.httpclient.executeWithRetry
import io.cloudx.sdk.internal.httpclient.isSuspect
import io.cloudx.sdk.internal.httpclient.standardCloudXNoContentHandler
import io.cloudx.sdk.internal.httpclient.warrantsHedge
import io.cloudx.sdk.internal.httpclient.withBearerAuth
import io.cloudx.sdk.internal.httpclient.withPayloadVersionV3
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.withIOContext

import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Used for the regular attempt while racing, and for the cache-bypass attempt while quarantined.
 */
private const val CONFIG_TIMEOUT_MS = 15_000L

/** Timeout for the cache-bypass hedge and rescue attempts, and for the regular client while quarantined. */
private const val CONFIG_HEDGE_MS = 8_000L

internal class ConfigApi(
    context: Context,
    private val httpClient: OkHttpClient = CloudXHttpClient.gzipInstance(context),
    /** Builds a cache-bypass DNS variant of the given client; null when none is available. */
    private val rescueClientFactory: (OkHttpClient) -> OkHttpClient? = InitDnsRescue::rescueClientFor,
    private val probe: DnsHealthProbe = DnsHealthProbe(),
    /** Used instead of the default per-boot quarantine when given. */
    quarantineOverride: ResolverQuarantine? = null,
    /**
     * Scope for background work that outlives a single fetch, such as the resolver-heal probe while quarantined.
     */
    private val maintenanceScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {

    private val logger: CloudXLogger = CXLogger.forComponent("ConfigApi")

    /**
     * Only the application context is kept, because the quarantine may be created long after
     * construction.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Lazy, so the per-boot quarantine is only created once a fetch reaches the hedge or
     * quarantine path.
     */
    private val quarantine: ResolverQuarantine by lazy {
        quarantineOverride ?: ResolverQuarantine.create(appContext)
    }

    /**
     * Read on every call, so a changed debug init server applies to the next fetch.
     */
    private val baseUrl: String
        get() = CXDebugConfig.initServer.url

    suspend fun fetchConfig(
        appKey: String,
        configRequest: ConfigRequest,
        url: String = baseUrl
    ): CXResult<Config> {
        val request = Request.Builder()
            .url(url)
            .withPayloadVersionV3()
            .withBearerAuth(appKey)
            .tag(CXRequestType::class.java, CXRequestType.CONFIG)
            .post(configRequest.toJson().toRequestBody(JSON_MEDIA_TYPE))
            .build()

        // Without a cache-bypass client there is one plain attempt and the quarantine is never
        // read or changed.
        val rescueClient = rescueClientFactory(httpClient)
            ?: return executeConfigRequest(httpClient, request, CONFIG_TIMEOUT_MS)

        return when {
            quarantine.isActive -> fetchQuarantined(request, rescueClient)
            else -> fetchWithHedge(request, rescueClient)
        }
    }

    /**
     * While the system resolver is quarantined, the cache-bypass client is tried first. Unless it fails at the
     * transport level, its result is returned as-is; otherwise the regular client gets one attempt, and its
     * success lifts the quarantine.
     */
    private suspend fun fetchQuarantined(request: Request, rescueClient: OkHttpClient): CXResult<Config> {
        logger.i("Resolver quarantined for this boot; fetching config via cache-bypass DNS")
        // Probes the system resolver in the background and lifts the quarantine once it looks healthy again.
        maintenanceScope.launch {
            if (probe.probe(request.url.host) == ResolverVerdict.HEALTHY) {
                logger.i("System resolver healed; lifting resolver quarantine")
                quarantine.clear()
            }
        }
        val rescued = executeConfigRequest(rescueClient, request, CONFIG_TIMEOUT_MS)
        // An HTTP-level failure from the cache-bypass client is returned as is; only timeouts and
        // connection errors fall back to the regular client.
        if (!rescued.isTransportFailure()) {
            return rescued
        }
        // The shorter hedge timeout bounds the extra wait spent on a resolver that is already
        // suspected.
        val systemAttempt = executeConfigRequest(httpClient, request, CONFIG_HEDGE_MS)
        if (systemAttempt is CXResult.Success) {
            logger.i("Regular client succeeded while quarantined; lifting resolver quarantine")
            quarantine.clear()
        }
        return systemAttempt
    }

    /**
     * Races the regular client against a cache-bypass hedge that only fires when the DNS probe warrants it.
     * A success from either attempt, or a non-transport failure from the regular client, ends the race and
     * cancels the other attempt; a hedge win quarantines the system resolver for this boot.
     *
     * If the hedge never fired and the regular attempt failed at the transport level, the cache-bypass client
     * gets one more attempt. Its success quarantines the system resolver only when the probe verdict was suspect.
     */
    private suspend fun fetchWithHedge(request: Request, rescueClient: OkHttpClient): CXResult<Config> {
        var probeVerdict: ResolverVerdict? = null
        return coroutineScope {
            val primary = async { executeConfigRequest(httpClient, request, CONFIG_TIMEOUT_MS) }
            val hedge = async {
                val verdict = probe.probe(request.url.host)
                probeVerdict = verdict
                if (!verdict.warrantsHedge) return@async null
                logger.w("Resolver suspicion ($verdict); hedging init with cache-bypass DNS")
                executeConfigRequest(rescueClient, request, CONFIG_HEDGE_MS)
            }
            // Each finished attempt is removed, so the loop ends after at most two iterations.
            val pending = mutableListOf(primary, hedge)
            while (pending.isNotEmpty()) {
                val finished = select<Deferred<CXResult<Config>?>> {
                    pending.forEach { deferred -> deferred.onJoin { deferred } }
                }
                pending.remove(finished)
                // The hedge yields null when the probe did not warrant it; the loop then waits for
                // the primary alone.
                val result = finished.await() ?: continue // null: the hedge was not needed
                if (result is CXResult.Success ||
                    (finished == primary && (result as? CXResult.Failure)?.isTransportFailure() == false)
                ) {
                    // A success from either attempt, or any definitive failure from the system resolver,
                    // ends the race immediately.
                    pending.forEach(Deferred<CXResult<Config>?>::cancel)
                    // Only a hedge win quarantines; a primary win leaves the resolver state
                    // untouched.
                    if (finished === hedge) {
                        logger.w("Cache-bypass hedge won the init race; quarantining the system resolver for this boot")
                        quarantine.activate()
                    }
                    return@coroutineScope result
                }
            }
            // Neither attempt ended the race: retry once via cache-bypass DNS only when the hedge never fired
            // and the system attempt failed at the transport level.
            val systemFailure = primary.await()
            // A hedge that fired and also failed gets no second cache-bypass attempt; the regular
            // client's failure is returned.
            if (hedge.await() != null || !systemFailure.isTransportFailure()) {
                return@coroutineScope systemFailure
            }
            // The cast holds because isTransportFailure() is true only for a Failure.
            val failureCode = (systemFailure as CXResult.Failure).error.code
            logger.w("Init config fetch failed ($failureCode); retrying once with cache-bypass DNS")
            val rescueResult = executeConfigRequest(rescueClient, request, CONFIG_HEDGE_MS)
            if (rescueResult is CXResult.Success) {
                // The hedge has been awaited above, so the probe has run and this holds its
                // verdict.
                val verdict = probeVerdict
                if (verdict != null && verdict.isSuspect()) {
                    logger.w("Cache-bypass rescue succeeded after $verdict; quarantining the system resolver for this boot")
                    quarantine.activate()
                    return@coroutineScope rescueResult
                }
                logger.i("Cache-bypass rescue succeeded without resolver suspicion ($verdict); not quarantining")
            }
            return@coroutineScope rescueResult
        }
    }

    /**
     * Runs a single config attempt against [client] with the given timeout and maps the HTTP outcome
     * to a [CXResult].
     */
    private suspend fun executeConfigRequest(
        client: OkHttpClient,
        request: Request,
        timeoutMs: Long
    ): CXResult<Config> {
        val noContentHandler: (Response, String) -> CXResult<Config> = standardCloudXNoContentHandler()
        return withIOContext {
            try {
                // A single attempt with no retry; fallback is handled by the race and rescue logic
                // in the callers.
                client.executeWithRetry(request, RetryStrategy.None, timeoutMs).use { response ->
                    val responseString = response.body?.string().orEmpty()
                    when (response.code) {
                        HttpURLConnection.HTTP_OK -> {
                            // The raw response text is kept on the parsed Config alongside the
                            // parsed fields.
                            when (val result = responseString.jsonToConfig()) {
                                is CXResult.Success -> CXResult.Success(
                                    result.value.copy(rawJson = responseString)
                                )
                                is CXResult.Failure -> result
                            }
                        }

                        // 204 is matched here before the 4xx and 5xx ranges below.
                        204 -> noContentHandler(response, responseString)

                        // Must stay above the 400..499 branch, which would otherwise take 429.
                        429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()

                        in 400..499 -> {
                            CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure(
                                "HTTP ${response.code}: $responseString"
                            )
                        }

                        in 500..599 -> {
                            CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure(
                                "HTTP ${response.code}: $responseString"
                            )
                        }

                        else -> {
                            CloudXErrorCode.NETWORK_ERROR.toFailure(
                                "HTTP ${response.code}: $responseString"
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the losing race attempt stops it, instead of it
                // being mapped to INTERNAL_ERROR by the generic catch below.
                throw e
            } catch (e: InterruptedIOException) {
                // java.net.SocketTimeoutException (InterruptedIOException sub-class) represents timeout issues typically
                CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
            } catch (e: IOException) {
                // Standard network failure (e.g. connection reset, unknown host)
                CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
            } catch (e: Exception) {
                // Uncategorised exception
                CloudXErrorCode.INTERNAL_ERROR.toFailure(e.message, e)
            }
        }
    }

    /** A transport-level failure (timeout/DNS/connect) — i.e. the init attempt never produced an HTTP verdict. */
    private fun CXResult<Config>.isTransportFailure(): Boolean {
        // Only NETWORK_TIMEOUT or NETWORK_ERROR carrying an IOException cause counts, so the
        // NETWORK_ERROR built for an unexpected HTTP status (no cause) is treated as a definitive
        // server answer, not a transport failure.
        val error = (this as? CXResult.Failure)?.error ?: return false
        return (error.code == CloudXErrorCode.NETWORK_TIMEOUT || error.code == CloudXErrorCode.NETWORK_ERROR) &&
            error.cause is IOException
    }
}

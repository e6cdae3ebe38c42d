package io.cloudx.sdk.internal.httpclient

import android.content.Context
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/** What a request is for; tagged on the request so listeners can tell them apart. */
enum class CXRequestType { CONFIG, AUCTION, TELEMETRY, ARBITER, CREATIVE }

/** How often a request is retried on transport failure. */
sealed class RetryStrategy {
    object None : RetryStrategy()
    data class Exponential(val maxRetries: Int, val baseDelayMs: Long) : RetryStrategy()
}

fun Request.Builder.withBearerAuth(appKey: String): Request.Builder = header("Authorization", "Bearer $appKey")

fun Request.Builder.withPayloadVersionV3(): Request.Builder = header("X-CloudX-Payload-Version", "3")

/** Runs [request] with a call timeout of [timeoutMs], retrying I/O failures as [strategy] says. */
fun OkHttpClient.executeWithRetry(request: Request, strategy: RetryStrategy, timeoutMs: Long): Response {
    val attempts = when (strategy) {
        RetryStrategy.None -> 1
        is RetryStrategy.Exponential -> strategy.maxRetries + 1
    }
    var last: IOException? = null
    for (attempt in 0 until attempts) {
        try {
            val call = newCall(request)
            call.timeout().timeout(timeoutMs, TimeUnit.MILLISECONDS)
            return call.execute()
        } catch (e: IOException) {
            last = e
            if (strategy is RetryStrategy.Exponential && attempt + 1 < attempts) {
                Thread.sleep(strategy.baseDelayMs shl attempt)
            }
        }
    }
    throw last!!
}

/** A 204 from a CloudX endpoint: the server had nothing to give. */
fun <T> standardCloudXNoContentHandler(): (Response, String) -> CXResult<T> = { response, _ ->
    CloudXErrorCode.NO_FILL.toFailure("HTTP ${response.code}: no content")
}

/** The device's user agent, read once. */
class UserAgentProvider private constructor(val userAgent: String) {
    companion object {
        @Volatile
        private var instance: UserAgentProvider? = null

        fun instance(context: Context): UserAgentProvider = instance ?: synchronized(this) {
            instance ?: UserAgentProvider(
                runCatching { android.webkit.WebSettings.getDefaultUserAgent(context) }.getOrNull()
                    ?: System.getProperty("http.agent").orEmpty()
            ).also { instance = it }
        }
    }
}

class UserAgentInterceptor(private val provider: UserAgentProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val ua = provider.userAgent
        val request = if (ua.isEmpty()) chain.request() else chain.request().newBuilder().header("User-Agent", ua).build()
        return chain.proceed(request)
    }
}

/** Logs how long each call took and how it ended. */
class OkHttpMetricsEventListener private constructor() : EventListener() {
    private var startNanos = 0L

    override fun callStart(call: Call) {
        startNanos = System.nanoTime()
    }

    override fun callEnd(call: Call) = report(call, null)

    override fun callFailed(call: Call, ioe: IOException) = report(call, ioe)

    private fun report(call: Call, error: IOException?) {
        val ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
        val type = call.request().tag(CXRequestType::class.java)
        CXLogger.d("CloudXHttpClient", "${type ?: "request"} ${call.request().url.host} took ${ms}ms" + (error?.let { " failed: $it" } ?: ""))
    }

    companion object {
        fun factory(): EventListener.Factory = EventListener.Factory { OkHttpMetricsEventListener() }
    }
}

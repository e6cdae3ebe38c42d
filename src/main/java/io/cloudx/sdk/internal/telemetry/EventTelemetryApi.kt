package io.cloudx.sdk.internal.telemetry

import android.content.Context
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.httpclient.CXRequestType
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.httpclient.JSON_MEDIA_TYPE
import io.cloudx.sdk.internal.httpclient.RetryStrategy
import io.cloudx.sdk.internal.httpclient.executeWithRetry
import io.cloudx.sdk.internal.httpclient.withBearerAuth
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.withIOContext
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** Posts telemetry events (a JSON array) to an endpoint, retrying transport failures. */
internal class EventTelemetryApi(
    context: Context,
    private val appKey: String,
    private val maxRetries: Int,
    private val retryBaseDelayMs: Long,
) {
    private val httpClient = CloudXHttpClient.instance(context)

    suspend fun post(endpointUrl: String, payloads: List<JSONObject>): CXResult<Unit> = withIOContext {
        val request = Request.Builder()
            .url(endpointUrl)
            .withBearerAuth(appKey)
            .tag(CXRequestType::class.java, CXRequestType.TELEMETRY)
            .post(JSONArray(payloads).toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        try {
            httpClient.executeWithRetry(request, RetryStrategy.Exponential(maxRetries, retryBaseDelayMs), TIMEOUT_MS).use { response ->
                when (response.code) {
                    in 200..299 -> CXResult.Success(Unit)
                    429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                    in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP ${response.code}")
                    else -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP ${response.code}")
                }
            }
        } catch (e: InterruptedIOException) {
            CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
        } catch (e: IOException) {
            CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000L
    }
}

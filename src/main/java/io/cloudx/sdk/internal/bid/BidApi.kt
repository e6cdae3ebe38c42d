package io.cloudx.sdk.internal.bid

import android.content.Context
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.httpclient.CXRequestType
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.httpclient.JSON_MEDIA_TYPE
import io.cloudx.sdk.internal.httpclient.RetryStrategy
import io.cloudx.sdk.internal.httpclient.executeWithRetry
import io.cloudx.sdk.internal.httpclient.withBearerAuth
import io.cloudx.sdk.internal.httpclient.withPayloadVersionV3
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.withIOContext
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/** The auction's answer: its id and payload, and the bids (best first). */
data class BidResponse(val auctionId: String, val auctionPayload: String, val bids: List<Bid>)

/** Answers an auction from a local file instead of the server (a debugging aid); null when there is none. */
fun interface BidResponseOverrideLoader {
    fun load(adUnitId: String): String?
}

object BidResponseOverrideLoaderFactory {
    /** Reads filesDir/cloudx_bid_override/<adUnitId>.json when present. */
    fun create(context: Context): BidResponseOverrideLoader {
        val dir = File(context.filesDir, "cloudx_bid_override")
        return BidResponseOverrideLoader { adUnitId ->
            File(dir, "$adUnitId.json").takeIf { it.isFile }?.readText()
        }
    }
}

/** Posts an ad unit's bid request to the auction endpoint. */
internal class BidApi(
    context: Context,
    private val auctionUrl: String,
    private val defaultTimeoutMillis: Long,
    private val bidRequestMaxRetries: Int,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val bidResponseOverrideLoader: BidResponseOverrideLoader,
) {
    private val httpClient = CloudXHttpClient.instance(context)

    suspend fun invoke(appKey: String, adUnitId: String, request: JSONObject): CXResult<BidResponse> = withIOContext {
        bidResponseOverrideLoader.load(adUnitId)?.let { return@withIOContext parse(it, request) }
        val httpRequest = Request.Builder()
            .url(auctionUrl)
            .withBearerAuth(appKey)
            .withPayloadVersionV3()
            .tag(CXRequestType::class.java, CXRequestType.AUCTION)
            .post(request.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        try {
            val strategy = if (bidRequestMaxRetries > 0) RetryStrategy.Exponential(bidRequestMaxRetries, 200L) else RetryStrategy.None
            httpClient.executeWithRetry(httpRequest, strategy, defaultTimeoutMillis).use { response ->
                val body = response.body?.string().orEmpty()
                when (response.code) {
                    200 -> parse(body, request)
                    204 -> CloudXErrorCode.NO_FILL.toFailure("No bids")
                    429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                    in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP ${response.code}: $body")
                    else -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP ${response.code}: $body")
                }
            }
        } catch (e: InterruptedIOException) {
            CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
        } catch (e: IOException) {
            eventTelemetryTracker.trackError("bid request failed", e.message)
            CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
        }
    }

    private fun parse(body: String, request: JSONObject): CXResult<BidResponse> = try {
        val o = JSONObject(body)
        val bids = o.optJSONArray("bids")?.let { a -> (0 until a.length()).mapNotNull { Bid.fromJson(a.getJSONObject(it)) } }.orEmpty()
        if (bids.isEmpty()) CloudXErrorCode.NO_FILL.toFailure("No bids")
        else CXResult.Success(
            BidResponse(
                auctionId = o.optString("auctionId").ifEmpty { request.optString("auctionId") },
                auctionPayload = o.optString("auctionPayload"),
                bids = bids.sortedByDescending { it.price },
            )
        )
    } catch (e: JSONException) {
        CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("Malformed bid response: ${e.message}", e)
    }
}

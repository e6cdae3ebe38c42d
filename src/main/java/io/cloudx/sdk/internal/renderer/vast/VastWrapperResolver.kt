package io.cloudx.sdk.internal.renderer.vast

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves a VAST wrapper chain into one flattened [VastAd]. The root document is parsed; while it
 * is a `Wrapper`, its `VASTAdTagURI` is fetched over HTTPS and the result is parsed again. The chain
 * is bounded to [MAX_WRAPPER_DEPTH] wrapper levels and refuses non-HTTPS URIs, oversized responses
 * and timeouts, all surfaced as failures carrying a VAST error code. Error URLs of the wrappers
 * passed through are merged into such failures here, so the caller needs no wrapper bookkeeping.
 */
internal class VastWrapperResolver(
    private val parser: VastParser,
    client: OkHttpClient,
    fetchTimeout: Duration = WRAPPER_FETCH_TIMEOUT,
) {

    /**
     * A dedicated client derived from the injected one (sharing its connection pool and dispatcher),
     * with a per-call wall-clock `callTimeout` of [fetchTimeout] and without following redirects
     * between HTTPS and HTTP.
     */
    private val httpClient: OkHttpClient =
        client.newBuilder()
            .callTimeout(fetchTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .followSslRedirects(false)
            .build()

    /** Resolves the chain rooted at [rootXml]. */
    suspend fun resolve(rootXml: String): CXResult<VastResolvedAd> {
        val wrapperAds = mutableListOf<VastAd>()
        var depth = 0
        // Each successful fetch replaces this with the next document in the chain.
        var xml = rootXml
        while (true) {
            when (val parsed = parser.parse(xml)) {
                is CXResult.Failure -> return parsed.withWrapperErrors(wrapperAds)
                is CXResult.Success -> when (val doc = parsed.value) {
                    is VastDocument.Inline ->
                        return VastResolvedAd(flatten(doc.ad, wrapperAds), depth).toSuccess()
                    is VastDocument.Wrapper -> {
                        // The wrapper is recorded before the depth check, so a chain that is too
                        // deep still forwards this wrapper's error URLs.
                        wrapperAds.add(doc.wrapperAd)
                        depth += 1
                        // Depth counts wrappers seen so far. With a limit of 5, five wrappers are
                        // followed and a sixth fails with 302.
                        if (depth > MAX_WRAPPER_DEPTH) {
                            return vastFailure(302, "VAST wrapper chain exceeds $MAX_WRAPPER_DEPTH levels.")
                                .withWrapperErrors(wrapperAds)
                        }
                        when (val fetched = fetch(doc.adTagUri)) {
                            is CXResult.Failure -> return fetched.withWrapperErrors(wrapperAds)
                            is CXResult.Success -> xml = fetched.value
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one `VASTAdTagURI` over HTTPS on the IO context, returning its body as text.
     * Cancellation is rethrown; a timeout maps to VAST error 301 and any other I/O failure to 300.
     */
    private suspend fun fetch(adTagUri: String): CXResult<String> {
        // toHttpUrlOrNull also accepts http, so this case-insensitive prefix check is what rejects
        // plain HTTP.
        if (!adTagUri.startsWith("https://", ignoreCase = true)) {
            return vastFailure(300, "VASTAdTagURI must be HTTPS: $adTagUri")
        }
        val url = adTagUri.toHttpUrlOrNull()
            ?: return vastFailure(300, "Invalid VASTAdTagURI: $adTagUri")
        return withIOContext {
            try {
                FirebasePerfOkHttpClient.execute(
                    httpClient.newCall(Request.Builder().url(url).get().build())
                ).use { response ->
                    if (!response.isSuccessful) {
                        vastFailure(300, "Wrapper fetch returned HTTP ${response.code}.")
                    } else {
                        val body = response.body
                        if (body == null) {
                            vastFailure(300, "Wrapper fetch returned an empty body.")
                        } else {
                            val source = body.source()
                            // request(cap + 1) is true only once more than the cap is buffered, so
                            // at most cap + 1 bytes are ever read. A body of exactly 2,097,152
                            // bytes passes; 2,097,153 bytes fails.
                            if (source.request(MAX_WRAPPER_RESPONSE_BYTES + 1L)) {
                                vastFailure(300, "Wrapper response exceeds $MAX_WRAPPER_RESPONSE_BYTES bytes.")
                            } else {
                                // The charset comes from Content-Type when present; otherwise
                                // UTF-8 is used.
                                val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                                // Reaching here means request() hit end of stream below the cap,
                                // so the buffer already holds the whole body.
                                source.buffer.readString(charset).toSuccess()
                            }
                        }
                    }
                }
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so it propagates instead of becoming a VAST failure.
                throw ce
            } catch (se: java.io.InterruptedIOException) {
                // This must precede the IOException branch because InterruptedIOException is a
                // subclass. An expired callTimeout surfaces here, so it maps to 301 rather than
                // 300.
                vastFailure(301, "Wrapper fetch timed out: $adTagUri", cause = se)
            } catch (io: IOException) {
                vastFailure(300, "Wrapper fetch failed: ${io.message}", cause = io)
            }
        }
    }

    /**
     * Flattens the terminal [inline] ad with every preceding wrapper in [wrapperAds]: the wrappers'
     * impression, error, viewable-impression, verification, tracking and click-tracking entries are
     * merged into the inline ad without duplicates, and the wrappers' companions are listed before
     * the inline's.
     */
    private fun flatten(inline: VastAd, wrapperAds: List<VastAd>): VastAd {
        // With no wrappers, the parsed inline ad is returned as is.
        if (wrapperAds.isEmpty()) return inline

        // Wrappers in chain order first, then the inline ad.
        val ads = wrapperAds + inline

        // buildMap keeps insertion order, so each event's URLs run wrappers first, then inline.
        // Duplicates are removed when the copy is built.
        val tracking = buildMap<VastTrackingEvent, MutableList<String>> {
            for (ad in ads) for ((k, v) in ad.linear.trackingEvents) getOrPut(k) { mutableListOf() }.addAll(v)
        }
        val progress = buildMap<VastSkipOffset, MutableList<String>> {
            for (ad in ads) for (e in ad.linear.progressEvents) getOrPut(e.offset) { mutableListOf() }.addAll(e.urls)
        }
        // The inline ad's entries come first; distinct() keeps the first occurrence, so the inline
        // order wins on duplicates.
        val flatImpressions = (inline.impressionUrls + wrapperAds.flatMap { it.impressionUrls }).distinct()
        val flatErrors = (inline.errorUrls + wrapperAds.flatMap { it.errorUrls }).distinct()
        val flatViewable = (inline.viewableImpressionUrls + wrapperAds.flatMap { it.viewableImpressionUrls }).distinct()
        val clicksThrough = (inline.linear.clickTrackingUrls + wrapperAds.flatMap { it.linear.clickTrackingUrls }).distinct()
        val verifications = (inline.verifications + wrapperAds.flatMap { it.verifications }).distinct()
        // Companions are the reverse of the lists above: wrappers first, then the inline ad.
        val companions = (wrapperAds.flatMap { it.companions } + inline.companions).distinct()

        return inline.copy(
            impressionUrls = flatImpressions,
            errorUrls = flatErrors,
            viewableImpressionUrls = flatViewable,
            linear = inline.linear.copy(
                trackingEvents = tracking.mapValues { it.value.distinct() },
                progressEvents = progress.map { (offset, urls) -> VastProgressEvent(offset, urls.distinct()) },
                clickTrackingUrls = clicksThrough,
            ),
            companions = companions,
            verifications = verifications,
        )
    }

    /**
     * On a [CXResult.Failure] whose cause is a [VastException], merges the accumulated
     * [wrapperAds] error URLs with the exception's own wrapper error URLs and returns a new failure
     * carrying them; otherwise, or when there are none, returns the failure unchanged.
     */
    private fun CXResult.Failure.withWrapperErrors(wrapperAds: List<VastAd>): CXResult.Failure {
        // Failures without a VastException cause carry no VAST code and are returned unchanged.
        val vast = error.cause as? VastException ?: return this
        // This wrapper's error URLs come first, then those already on the exception, deduplicated.
        val forwarding = (wrapperAds.flatMap { it.errorUrls } + vast.wrapperErrorUrls).distinct()
        if (forwarding.isEmpty()) return this
        return vastFailure(vast.vastErrorCode, vast.message ?: "VAST wrapper error", vast.cause, forwarding)
    }

    companion object {
        /** Maximum number of wrapper levels followed before giving up. */
        const val MAX_WRAPPER_DEPTH: Int = 5

        /** Hard cap on the `VASTAdTagURI` response body we buffer in memory (2 MB). */
        const val MAX_WRAPPER_RESPONSE_BYTES: Int = 2 * 1024 * 1024

        /** Per-wrapper-fetch wall-clock cap, applied as the derived client's call timeout. */
        val WRAPPER_FETCH_TIMEOUT: Duration = 5.seconds
    }
}

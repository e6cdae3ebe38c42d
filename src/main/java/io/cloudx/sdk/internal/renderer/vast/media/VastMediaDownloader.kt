package io.cloudx.sdk.internal.renderer.vast.media

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.renderer.vast.VastMediaFile
import io.cloudx.sdk.internal.renderer.vast.vastFailure
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a chosen [VastMediaFile] into [VastMediaCache].
 *
 * Enforces:
 *  - MIME whitelist via [EXTENSION_BY_MIME].
 *  - **Budget enforcement.** [VastMediaCache.ensureCapacity] is called before writing
 *    to disk. If the cache cannot make room for [maxMediaBytes] through LRU eviction,
 *    the download is refused with 403.
 *  - **Per-file cap.** Two layers:
 *     1. Pre-read: declared `Content-Length` vs [maxMediaBytes].
 *     2. Stream-time: actual byte count during copy, so a server that omits the
 *        Content-Length header or lies about it still gets cut off.
 *  - **Timeout.** 30s total by default.
 *  - **HTTPS-only.** Non-HTTPS media URLs are refused.
 *
 * **Concurrency.** [download] writes to a per-call uniquified `.part` file and
 * renames on success. Same-URL concurrent calls don't clobber each other's partial state.
 *
 * On any failure the `.part` file is best-effort deleted (with `deleteOnExit` fallback)
 * so the cache stays consistent with LRU accounting. [VastMediaCache.sweepOrphans] mops up
 * files leaked by killed apps.
 */
internal class VastMediaDownloader(
    private val cache: VastMediaCache,
    client: OkHttpClient,
    downloadTimeout: Duration = DOWNLOAD_TIMEOUT,
    // Per-file byte cap.
    private val maxMediaBytes: Long = MAX_MEDIA_FILE_BYTES,
) {
    /**
     * `callTimeout` bounds the whole call, including reading the body. With SSL redirects off, an
     * https→http redirect is not followed, so the HTTPS check below still holds after redirects.
     */
    private val httpClient = client.newBuilder()
        .callTimeout(downloadTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        .followSslRedirects(false)
        .build()

    /**
     * Download the [mediaFile] and return the cached file path. Total work is wrapped in
     * [withIOContext] so cancellation propagates and the dispatcher choice is centralised.
     *
     * MIME type and URL are validated first; a cache hit skips the network entirely.
     */
    suspend fun download(mediaFile: VastMediaFile): CXResult<File> {
        val extension = EXTENSION_BY_MIME[mediaFile.mimeType]
            ?: return vastFailure(
                403,
                "Unsupported media MIME type: ${mediaFile.mimeType}"
            )

        // The scheme is checked on the raw string because `toHttpUrlOrNull` also accepts plain
        // http.
        if (!mediaFile.url.startsWith("https://", ignoreCase = true)) {
            return vastFailure(
                403,
                "Media URL must be HTTPS: ${mediaFile.url}"
            )
        }

        val url = mediaFile.url.toHttpUrlOrNull()
            ?: return vastFailure(
                403,
                "Invalid media URL: ${mediaFile.url}"
            )

        return withIOContext {
            // The key is the raw URL string, so URLs that differ only in case or encoding get
            // separate files.
            val finalFile = cache.fileFor(mediaUrl = mediaFile.url, extension = extension)

            // Cache hit fast-path — no network traffic, no budget evaluation needed (file
            // is already in the budget).
            if (finalFile.exists() && finalFile.length() > 0L) {
                // A zero-length file is treated as a miss and fetched again.
                logger.d("Media cache hit: ${finalFile.name}")
                // Refreshes the mtime so `ensureCapacity` sees this entry as recent.
                cache.touch(finalFile)
                return@withIOContext finalFile.toSuccess()
            }

            try {
                fetchToFile(url, finalFile)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not reported as a download failure.
                throw e
            } catch (e: InterruptedIOException) {
                // This catch must stay above `IOException` because `InterruptedIOException` is a
                // subclass. OkHttp's call timeout surfaces here and maps to 402.
                vastFailure(
                    402,
                    "Media download timed out: ${mediaFile.url}",
                    e,
                )
            } catch (e: IOException) {
                vastFailure(
                    401,
                    "Media download failed: ${e.message}",
                    e,
                )
            }
        }
    }

    private fun fetchToFile(url: HttpUrl, finalFile: File): CXResult<File> {
        val call = httpClient.newCall(Request.Builder().url(url).get().build())
        // `use` closes the response and its body on every return path, including the early
        // failures.
        return FirebasePerfOkHttpClient.execute(call).use { response ->
            if (!response.isSuccessful) {
                return vastFailure(
                    401,
                    "Media download returned HTTP ${response.code}."
                )
            }
            val body = response.body ?: return vastFailure(
                401,
                "Media download returned an empty body."
            )

            // Pre-read Content-Length check — saves bandwidth when the server is honest.
            val declaredLength = body.contentLength()
            // `contentLength()` is -1 when unknown, which passes this check. The stream-time cap
            // then applies.
            if (declaredLength > maxMediaBytes) {
                return vastFailure(
                    403,
                    "Media file declares $declaredLength bytes, exceeding the $maxMediaBytes cap."
                )
            }

            // Budget gate: reserve room for a full-size file before writing anything.
            if (!cache.ensureCapacity(maxMediaBytes)) {
                // The reservation is the full cap, not `declaredLength`. For example, a 2 MB file
                // still needs 50 MB of headroom after eviction.
                return vastFailure(
                    403,
                    "Media cache cannot make room for the download."
                )
            }

            // Stream-time enforcement. Use a separate `.part` file so a partial write never
            // appears in the cache. The per-call uniquifier prevents two concurrent downloads
            // of the same URL from clobbering each other's partial state.
            val partFile = cache.partFileFor(finalFile)
            // Once set, the part file no longer exists under its name, and the completed final
            // file must not be deleted by the catch below.
            var renamed = false
            try {
                // `null` means the body overran the cap.
                val totalBytes = copyCappedTo(body.byteStream(), partFile, maxMediaBytes)
                // On null the copy stopped early and the partial `.part` file is still on disk.
                if (totalBytes == null) {
                    cache.delete(partFile)
                    return vastFailure(
                        403,
                        "Media file exceeds the $maxMediaBytes byte cap."
                    )
                }
                // A 0-byte creative can't render anything.
                if (partFile.length() == 0L) {
                    cache.delete(partFile)
                    return vastFailure(
                        401,
                        "Media download returned 0 bytes."
                    )
                }

                // Rename so an observer racing the download never sees a half-written
                // file via [VastMediaCache.fileFor]. If the rename fails (e.g. the target
                // already exists), the target is deleted and the rename retried once.
                if (!partFile.renameTo(finalFile)) {
                    // The existing target is deleted first, which may be another call's completed
                    // copy of the same URL. The rename is then retried once.
                    cache.delete(finalFile)
                    if (!partFile.renameTo(finalFile)) {
                        cache.delete(partFile)
                        return vastFailure(
                            401,
                            "Could not move completed download into place."
                        )
                    }
                }
                renamed = true

                logger.d("Media downloaded: ${finalFile.name} (${finalFile.length()} bytes)")
                finalFile.toSuccess()
            } catch (t: Throwable) {
                // Deletes the partial file, then rethrows. Cancellation and IO errors reach the
                // handlers in `download`.
                if (!renamed) cache.delete(partFile)
                throw t
            }
        }
    }

    /**
     * Stream-copy [input] to [output] with a hard byte cap. Returns the number of bytes
     * actually written, or **null** if the cap was exceeded (caller deletes the partial file).
     *
     * Done with a hand-rolled loop (instead of [java.io.InputStream.copyTo]) so copying stops
     * as soon as the cap is crossed.
     */
    private fun copyCappedTo(input: InputStream, output: File, maxBytes: Long): Long? {
        var total = 0L
        val buffer = ByteArray(COPY_BUFFER_BYTES)
        // `use` closes the sink even when the loop returns null early.
        FileOutputStream(output).use { sink ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                // The total is updated before writing, so the chunk that crosses the cap is never
                // written. The part file therefore never exceeds `maxBytes`.
                total += read
                if (total > maxBytes) return null
                sink.write(buffer, 0, read)
            }
        }
        return total
    }

    internal companion object {
        private val logger = CXLogger.forComponent("VastMediaDownloader")

        // Per-file byte cap.
        const val MAX_MEDIA_FILE_BYTES = 50L * 1024L * 1024L

        /**
         * Applied through `callTimeout`, so it covers connect, headers and body together.
         */
        val DOWNLOAD_TIMEOUT = 30.seconds

        // Buffer for the capped copy.
        private const val COPY_BUFFER_BYTES = 64 * 1024

        // Whitelisted (MIME → extension) mapping. Anything not in this set is refused.
        val EXTENSION_BY_MIME = mapOf(
            "video/mp4" to "mp4",
            "video/webm" to "webm",
            "video/3gpp" to "3gp",
        )
    }
}

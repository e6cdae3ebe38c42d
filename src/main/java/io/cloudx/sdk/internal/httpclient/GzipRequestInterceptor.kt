package io.cloudx.sdk.internal.httpclient

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** [Interceptor] that gzip-compresses the request body; skips if already encoded or body absent. */
internal class GzipRequestInterceptor : Interceptor {

    /**
     * Compress [body] with gzip.
     */
    private fun gzip(body: RequestBody): RequestBody {
        val buffer = Buffer()
        // Closing the GzipSink through use writes the gzip trailer, so the size is read only after
        // that.
        GzipSink(buffer).buffer().use(body::writeTo)
        val size = buffer.size
        // Replays the already-compressed bytes with the original content type.
        return object : RequestBody() {
            override fun contentType() = body.contentType()

            override fun contentLength() = size

            override fun writeTo(sink: BufferedSink) {
                // snapshot copies without draining the buffer, so the body can be written again on
                // a retry.
                sink.write(buffer.snapshot())
            }
        }
    }

    /**
     * Rewrite the outgoing request to gzip its body with matching headers.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        // A body that already declares an encoding is sent unchanged, so it is never compressed
        // twice.
        if (request.header("Content-Encoding") != null) {
            return chain.proceed(request)
        }
        val gzippedBody = gzip(body)
        val gzippedRequest = request.newBuilder()
            .header("Content-Encoding", "gzip")
            .header("Content-Length", gzippedBody.contentLength().toString())
            .method(request.method, gzippedBody)
            .build()
        return chain.proceed(gzippedRequest)
    }
}

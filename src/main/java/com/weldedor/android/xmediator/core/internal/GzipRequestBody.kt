package com.weldedor.android.xmediator.core.internal

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/** A request body gzipped from the original; compressed once, so its length is known. */
class GzipRequestBody(private val original: RequestBody) : RequestBody() {
    private val compressed: Buffer by lazy {
        Buffer().also { buffer ->
            GzipSink(buffer).buffer().use { original.writeTo(it) }
        }
    }

    override fun contentType(): MediaType? = original.contentType()

    override fun contentLength(): Long = compressed.size

    override fun writeTo(sink: BufferedSink) {
        sink.write(compressed.copy(), compressed.size)
    }
}

/*
 * OkHttp interceptor that gzips outgoing request bodies while the compression toggle is on,
 * checking the toggle on each request. It wraps the body in GzipRequestBody and sets
 * Content-Encoding to gzip. It also logs an INFO entry through a DeferredAction of kind 1, which
 * calls describeCompression with both bodies.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Level;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class GzipRequestInterceptor implements Interceptor {
    @NotNull
    public final LogSink logger;

    public GzipRequestInterceptor() {
        this.logger = DefaultLogSink.INSTANCE;
    }

    /**
     * The int argument is ignored; this constructor only selects InternalLogSink in place of the
     * DefaultLogSink used by the other two.
     */
    public GzipRequestInterceptor(int i) {
        this.logger = InternalLogSink.INSTANCE;
    }

    public GzipRequestInterceptor(Object o) {
        this.logger = DefaultLogSink.INSTANCE;
    }

    /**
     * contentLength can throw IOException, and sneakyThrow rethrows it unchanged so this method
     * needs no throws clause.
     */
    public static final String describeCompression(RequestBody original, RequestBody compressed) {
        try {
            return "Request compressed: before " + original.contentLength() + " -> after " + compressed.contentLength();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        if (!XMediatorToggles.INSTANCE.isRequestBodyCompressionEnabled$com_weldedor_android_xmediator_core()) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        RequestBody body = request.body();
        // Only bodies that are not already encoded get gzipped
        if (body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        RequestBody compressed = new GzipRequestBody(body);
        this.logger.log(Level.INFO, ApiCompressionCategory.API_COMPRESSION_CATEGORY, new DeferredAction(1, body, compressed));
        // Keeps the method and the other headers and swaps in the compressed body.
        return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip").method(request.method(), compressed).build());
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

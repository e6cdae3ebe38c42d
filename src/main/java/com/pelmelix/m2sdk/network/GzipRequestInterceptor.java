package com.pelmelix.m2sdk.network;

import ads_mobile_sdk.q1;

import com.pelmelix.m2sdk.logger.M2SDKLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Gzip-compresses OkHttp request bodies larger than 860 bytes in flight.
 *
 * Requests that already carry a Content-Encoding header pass through unchanged.
 */
public final class GzipRequestInterceptor implements okhttp3.Interceptor {
    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        /*
         * Get the request body to read the raw data and
         * also to check that the data is non-null
         */
        okhttp3.RequestBody body = originalRequest.body();
        // Bodies of 860 bytes or less pass through, and so do bodies whose contentLength() is -1
        // because their length is unknown. A body that already has a Content-Encoding header is
        // never encoded a second time.
        if (body != null && originalRequest.header("Content-Encoding") == null && body.contentLength() > 860) {

            /*
             * Write the request body to a Buffer
             * The original request data is stored in this buffer
             */
            Buffer bodyBuffer = new Buffer();
            // The whole body is copied into memory here, so the compressed request is built from
            // this copy and not from the original body.
            body.writeTo(bodyBuffer);

            /*
             * Compress the data from the buffer to a new byte array
             */
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            try {
                gzip.write(bodyBuffer.readByteArray());
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    io.reactivex.exceptions.a.closeQuietly(gzip, th);
                }
            }
            // Closing the stream writes the gzip trailer, so the byte array is complete only after
            // this call.
            gzip.close();

            byte[] compressed = baos.toByteArray();
            /*
             * Create the gzip body buffer to add to the request
             * and build the new request with the zipped body request
             */
            RequestBody body2 = RequestBody.Companion.create(compressed, body.contentType(), 0, compressed.length);
            Request compressedRequest = originalRequest.newBuilder().header("Content-Encoding", "gzip").method(originalRequest.method(), body2).build();
            M2SDKLogger.Companion companion = M2SDKLogger.Companion;
            M2SDKLogger v = companion.getLogger("TRANSMISSION");
            // The log shows the size before and after compression, for example "2000 to 640". The
            // same sizes are logged again under a second tag.
            StringBuilder lStringBuilder = q1.p(body.contentLength(), "NetworkFactory File  ", " to ");
            lStringBuilder.append(body2.contentLength());
            String lStringBuilderToString = lStringBuilder.toString();
            v.v("MNSIRepository", lStringBuilderToString);

            M2SDKLogger lM2SDKLoggerV = companion.getLogger("TRANSMISSION");
            StringBuilder lStringBuilder2 = q1.p(body.contentLength(), "TRANSMIT WIFI NetworkFactory File   ", " to ");
            lStringBuilder2.append(body2.contentLength());
            String lStringBuilderToString2 = lStringBuilder2.toString();
            lM2SDKLoggerV.v("NETWORK_LOGS", lStringBuilderToString2);
            return chain.proceed(compressedRequest);
        }

        /*
         * Otherwise pass on the request unchanged
         */
        return chain.proceed(originalRequest);
    }
}

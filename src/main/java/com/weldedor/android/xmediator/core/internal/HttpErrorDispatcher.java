/*
 * Deferred callable that, when invoked, builds a ping error message from the IO error and URL it
 * was created with.
 */
package com.weldedor.android.xmediator.core.internal;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import okhttp3.HttpUrl;

/**
 * Runs one of the ping error callbacks, picked by variant.
 */
public final class HttpErrorDispatcher implements Function0 {
    public final int variant;
    public final IOException error;
    public final HttpUrl url;

    public HttpErrorDispatcher(IOException error, HttpUrl url, int variant) {
        this.variant = variant;
        this.error = error;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // Variant 0 gives the bad-ping message; every other value, negatives included, gives the
        // ping-failed message from MainHostPinger.Logs.
        switch (variant) {
            case 0:
                return MainHostPinger.badPingErrorMessage(this.error, this.url);
            default:
                return MainHostPinger.Logs.pingFailedMessage(this.error, this.url);
        }
    }
}

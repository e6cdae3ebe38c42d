/*
 * Hands a future's outcome to a waiting continuation when run. The value goes to resumeWith, and a
 * thrown error is unwrapped to its cause when it has one.
 */
package de.pellatec.truth;

import java.util.concurrent.CancellationException;

public final class FutureResumer implements Runnable {
    public final kotlinx.coroutines.m continuation;
    public final com.google.common.util.concurrent.g0 future;

    public FutureResumer(kotlinx.coroutines.m continuation, com.google.common.util.concurrent.g0 future) {
        this.continuation = continuation;
        this.future = future;
    }

    @Override
    public final void run() {
        kotlinx.coroutines.m continuation = this.continuation;
        try {
            continuation.resumeWith(this.future.get());
        } catch (Throwable error) {
            Throwable cause = error.getCause();
            if (cause == null) {
                cause = error;
            }
            // The test checks the thrown error, not the cause; for example, an error wrapping an
            // IOException is not a CancellationException, so the IOException is wrapped and
            // resumed.
            if (error instanceof CancellationException) {
                continuation.c(cause);
            } else {
                continuation.resumeWith(new kotlin.p_2(cause));
            }
        }
    }
}

/*
 * Decides whether a failure is retryable: only an ApiException whose status code is among the
 * listed codes qualifies.
 */
package com.garlano.mytunerlib.cache2;

import com.google.android.gms.common.api.ApiException;

public final class ApiErrorPolicy {
    // ApiException status codes that count as retryable
    public static boolean isRetryable(Throwable error) {
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            return com.facebook.appevents.internal.d.D(new Integer[]{
                    8,
                    19,
                    17,
                    20,
                    22
            }).contains(apiException.getStatusCode());
        }
        // Any other throwable, and null (instanceof fails on null), is not retryable.
        return false;
    }
}

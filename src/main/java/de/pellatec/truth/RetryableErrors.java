/*
 * Counts an ApiException as retryable only when its status code is 8, 17, 19, 20 or 22; any other
 * throwable, or null, gives false.
 */
package de.pellatec.truth;

import com.google.android.gms.common.api.ApiException;

public final class RetryableErrors {
    public static boolean isRetryable(Throwable th) {
        if (!(th instanceof ApiException)) {
            return false;
        }
        return java.util.Arrays.asList(new Integer[]{8, 17, 19, 20, 22}).contains(Integer.valueOf(((ApiException) th).getStatusCode()));
    }
}

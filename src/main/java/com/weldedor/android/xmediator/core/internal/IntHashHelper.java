/*
 * Forwards to an external static helper, moving the long argument to the last position.
 */
package com.weldedor.android.xmediator.core.internal;

public final class IntHashHelper {
    public static int mixHash(long sStabilizer, int dataType, int requestFormat) {
        return ads_mobile_sdk.i.e(dataType, requestFormat, sStabilizer);
    }
}

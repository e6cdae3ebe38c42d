/*
 * Passes an exception and a string builder to a shared helper and returns the string it produces.
 */
package com.weldedor.android.xmediator.core.internal;

public final class ExceptionFormatter {

    public static String format(Exception exception, StringBuilder builder) {
        return com.applovin.shadow.okio.a.l(exception, builder);
    }
}

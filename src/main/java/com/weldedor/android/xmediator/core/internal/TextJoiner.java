/*
 * Appends two strings to a given builder and returns the whole text.
 */
package com.weldedor.android.xmediator.core.internal;

public final class TextJoiner {
    public static String join(StringBuilder sb, String middle, String suffix) {
        return sb.append(middle).append(suffix).toString();
    }
}

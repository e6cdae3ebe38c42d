package com.weldedor.android.xmediator.core.internal;

public final class TextJoiner {
    /**
     * Callers pass a builder already holding the prefix, followed by the middle text and then the
     * suffix.
     */
    public static String join(StringBuilder sb, String str, String str2) {
        return sb.append(str).append(str2).toString();
    }
}

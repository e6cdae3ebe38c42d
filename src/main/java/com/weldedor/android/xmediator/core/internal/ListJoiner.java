/*
 * Appends a list's string form and one character to the given builder and returns the builder's
 * whole text.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

public final class ListJoiner {
    public static String joinWith(StringBuilder builder, List list, char c) {
        return builder.append(list).append(c).toString();
    }
}

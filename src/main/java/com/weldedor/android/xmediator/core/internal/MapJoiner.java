/*
 * Forwards the builder, map and separator char unchanged to a.s and returns its string.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

public final class MapJoiner {
    public static String join(StringBuilder stringBuilder, Map map, char c) {
        return android.support.v4.media.session.a.s(stringBuilder, map, c);
    }
}

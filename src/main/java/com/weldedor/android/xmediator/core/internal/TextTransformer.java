/*
 * Hands a string and a flag to an external helper and returns its result unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

public final class TextTransformer {
    public static String transformText(String str, boolean flag) {
        return com.apm.insight.e.a.c.d(str, flag);
    }
}

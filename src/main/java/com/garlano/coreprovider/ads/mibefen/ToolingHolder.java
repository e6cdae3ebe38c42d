/*
 * Holds one static final field, created once during class initialization.
 */
package com.garlano.coreprovider.ads.mibefen;

import kotlin.t;

public abstract class ToolingHolder {
    public static final t tooling = new t(new androidx.compose.runtime.tooling.a(17));
}

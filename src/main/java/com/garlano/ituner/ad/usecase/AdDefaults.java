/*
 * Holds one shared static t value, built once at class load from an initializer.
 */
package com.garlano.ituner.ad.usecase;

import kotlin.t;

public abstract class AdDefaults {
    public static final t SHARED;

    static {
        androidx.compose.runtime.tooling.a initializer = new androidx.compose.runtime.tooling.a(25);
        SHARED = new t(initializer);
    }
}

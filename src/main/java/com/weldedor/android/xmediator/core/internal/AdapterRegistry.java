/*
 * Process-wide, mutable static map from string keys to NetworkMapping, empty until something
 * assigns the public field.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdapterRegistry {

    @NotNull
    public static Map<String, NetworkMapping> adapters = kotlin.collections.MapsKt.emptyMap();

    public static Map<String, NetworkMapping> getAdapters() {
        return adapters;
    }
}

/*
 * Pairs a scope name with a set of values; APPLICATION is a shared instance named "application"
 * with an empty set.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class PlacementScope {

    @NotNull
    public static final PlacementScope APPLICATION = new PlacementScope("application", kotlin.collections.SetsKt.emptySet());

    @NotNull
    public final String name;
    @NotNull
    public final Set<String> values;

    public PlacementScope(@NotNull String name, @NotNull Set<String> values) {
        this.name = name;
        this.values = values;
    }
}

/*
 * Holds two logging Category values for round-trip messages, a main one and a debug one, both
 * assigned in a single static initializer when the class first loads.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class RoundTripCategories {

    @NotNull
    public static final String ROUND_TRIP_CATEGORY;

    @NotNull
    public static final String ROUND_TRIP_DEBUG_CATEGORY;

    static {
        ROUND_TRIP_CATEGORY = Category.constructor_impl("ROUNDTRIP");
        ROUND_TRIP_DEBUG_CATEGORY = Category.constructor_impl("ROUNDTRIP-DEBUG");
    }
}

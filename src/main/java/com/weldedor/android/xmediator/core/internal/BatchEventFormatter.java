/*
 * Turns quality events into "name: value" text for batch log lines and holds the log category tag
 * used for them.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BatchEventFormatter {
    @NotNull
    public static final String TAG = Category.constructor_impl("BATCH-EVENTS");

    public static String formatEvents(final List<AdQualityResponse> events) {
        return kotlin.collections.w.x0(
                events,
                null,
                null,
                null,
                0,
                event -> formatEvent((AdQualityResponse) event),
                31
        );
    }

    /**
     * Built by string concatenation, so a null name or value prints as "null".
     */
    public static CharSequence formatEvent(final AdQualityResponse event) {
        return event.name + ": " + event.value;
    }
}

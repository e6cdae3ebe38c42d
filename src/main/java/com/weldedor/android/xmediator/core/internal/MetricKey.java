/*
 * Four metric keys whose toString gives the constant name lower-cased under Locale.US, so
 * ROUND_TRIP_LATENCY prints round_trip_latency whatever the device locale.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public enum MetricKey {
    NETWORK_READY,
    ROUND_TRIP_LATENCY,
    ADS_IFA,
    SESSION_ID;

    @Override
    @NotNull
    public final String toString() {
        String name = name();
        Locale locale = Locale.US;
        return name.toLowerCase(locale);
    }
}

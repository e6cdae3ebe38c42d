/*
 * Defers formatting of a RoundTripMetric until invoked, recomputed on every call. Kind 0 gives
 * describeMetric's text and any other kind gives toJson's result.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier2 implements Function0 {
    public final int kind;
    public final RoundTripMetric metric;

    public ValueSupplier2(RoundTripMetric roundTripMetric, int i) {
        this.kind = i;
        this.metric = roundTripMetric;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RoundTripLatencyInterceptor.describeMetric(this.metric);
            default:
                return RoundTripLatencyInterceptor.toJson(this.metric);
        }

    }
}

/*
 * Holds a start and an end value and builds a message from them only when invoked. Variant 0 uses
 * TimeRangeReporter.reportBetweenMessage, and every other variant uses
 * TimeRangeDescriber.describeRangeReport.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class TimeRangeSupplier implements Function0 {
    public final int variant;
    public final long start;
    public final long end;

    public TimeRangeSupplier(long start, long end, int variant) {
        this.variant = variant;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return TimeRangeReporter.reportBetweenMessage(this.start, this.end);
            default:
                return TimeRangeDescriber.describeRangeReport(this.start, this.end);
        }
    }
}

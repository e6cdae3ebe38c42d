/*
 * Lazily builds a "Failed: " log line from the waterfall of a MAX error, composed only when the
 * logger invokes it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class FailedLogMessage implements Function0 {
    public final int kind;
    public final MaxError error;

    public FailedLogMessage(MaxError maxError, int kind) {
        this.kind = kind;
        this.error = maxError;
    }

    @Override
    public Object invoke() {
        // Every kind logs the same message
        StringBuilder sb = new StringBuilder();
        sb.append("Failed: ");
        Object waterfall = error.getWaterfall();
        // StringBuilder appends the waterfall in its string form, so a null waterfall yields
        // "Failed: null".
        sb.append(waterfall);
        return sb.toString();
    }

}

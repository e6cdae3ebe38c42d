/*
 * Deferred callable over a countdown that, when invoked, returns one of four messages chosen by
 * the variant fixed at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the countdown's callbacks, picked by variant.
 */
public final class PausableCountdownDispatcher implements Function0 {
    public final int variant;
    public final PausableCountdown source;

    public PausableCountdownDispatcher(PausableCountdown source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // 0 is resumed, 1 paused, 2 finished; any other value, negatives included, falls to the
        // tick message, so no variant throws.
        switch (variant) {
            case 0:
                return PausableCountdown.resumedMessage(this.source);
            case 1:
                return PausableCountdown.pausedMessage(this.source);
            case 2:
                return PausableCountdown.finishedMessage(this.source);
            default:
                return PausableCountdown.Logs.tickMessage(this.source);
        }
    }
}

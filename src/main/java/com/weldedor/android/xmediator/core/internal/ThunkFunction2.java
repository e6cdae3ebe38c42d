/*
 * Zero-argument function over a stored LoadFailure. By selector, it starts extra time, builds the
 * soft-timeout message, or formats a success through AdLoadCoordinator; any selector other than 0
 * or 1 takes the last branch.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ThunkFunction2 implements Function0 {

    public final PlacementRequestHolder.LoadFailure argument;

    public final int selector;

    public ThunkFunction2(PlacementRequestHolder.LoadFailure loadFailure, int i) {
        this.selector = i;
        this.argument = loadFailure;
    }

    @Override
    public final Object invoke() {
        return switch (this.selector) {
            case 0 -> ExtraTimeController.startExtraTime(this.argument);
            case 1 -> ExtraTimeController.softTimeoutMessage(this.argument);
            default -> AdLoadCoordinator.formatSuccess(this.argument);
        };
    }
}

/*
 * Builds load-failure or display-failure log text for an ad space when invoke runs. The text
 * starts with the owner's description and ends with the error as formatted by
 * AdUtils.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

// Supplies load and display failure log messages; kind selects which one.
public final class AdErrorLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinAdSpaceUpdater owner;
    public final MaxError error;

    public AdErrorLogSupplier(AppLovinAdSpaceUpdater appLovinAdSpaceUpdater, MaxError maxError, int kind) {
        this.kind = kind;
        this.owner = appLovinAdSpaceUpdater;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.owner.describe() + " onAdLoadFailed with error: " + AdUtils.describeError(this.error);
            // Every kind except 0 gets the display-failure wording, including negative values and
            // values above 1.
            default:
                return this.owner.describe() + " onAdDisplayFailed with error: " + AdUtils.describeError(this.error);
        }
    }
}

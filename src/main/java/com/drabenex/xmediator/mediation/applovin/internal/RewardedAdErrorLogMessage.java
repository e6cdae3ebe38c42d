/*
 * Builds the error log line for a rewarded ad: the owner's describe text, the failing callback and
 * AdUtils.describeError of the MAX error. Kind 0 names onAdDisplayFailed. Any other kind, such as
 * the 1 passed on load failure, names onAdLoadFailed.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class RewardedAdErrorLogMessage implements Function0 {
    public final int kind;
    public final MaxError error;
    public final ApplovinRewardedAd owner;

    public RewardedAdErrorLogMessage(ApplovinRewardedAd applovinRewardedAd, MaxError maxError, int kind) {
        this.kind = kind;
        this.owner = applovinRewardedAd;
        this.error = maxError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.describe() + " onAdDisplayFailed with error: " + AdUtils.describeError(this.error);
            default:
                return this.owner.describe() + " onAdLoadFailed with error: " + AdUtils.describeError(this.error);
        }
    }
}

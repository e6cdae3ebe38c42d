/*
 * Builds, on invoke, a failure text for the rewarded adapter: branch 0 describes an earned-reward
 * failure and any other value a load failure. Each case passes a fresh builder, the adapter's
 * adType, a phrase, the code and " Message: " to la.t, then appends the message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import ads_mobile_sdk.la;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedErrorMessage implements Function0 {
    public final int branch;
    public final PangleRewardedAdapter adapter;
    public final int errorCode;
    public final String message;

    public PangleRewardedErrorMessage(PangleRewardedAdapter pangleRewardedAdapter, int i, String str, int i2) {
        this.branch = i2;
        this.adapter = pangleRewardedAdapter;
        // A null message still produces a string, because StringBuilder.append writes "null" for
        // it.
        this.errorCode = i;
        this.message = str;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                StringBuilder builder = new StringBuilder();
                la.t(builder, this.adapter.adType, ": earned reward fail Code: ", this.errorCode, " Message: ");
                return builder.append(this.message).toString();
            }
            default: {
                StringBuilder builder = new StringBuilder();
                la.t(builder, this.adapter.adType, ": load fail Code: ", this.errorCode, " Message: ");
                return builder.append(this.message).toString();
            }
        }
    }
}

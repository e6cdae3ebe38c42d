/*
 * Builds an interstitial failure log line lazily as a Function0, so the text is composed only when
 * the logger invokes it. The line starts with the interstitial's describeBid and ends with
 * AdUtils.describeError of the MAX error.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class ErrorLogMessage implements Function0 {
    public final int kind;
    public final AppLovinInterstitial adapter;
    public final MaxError error;

    public ErrorLogMessage(AppLovinInterstitial appLovinInterstitial, MaxError maxError, int kind) {
        this.kind = kind;
        this.adapter = appLovinInterstitial;
        this.error = maxError;
    }

    @Override
    public Object invoke() {
        // Kind 0 labels the failure as a display failure; any other value, such as 1, labels it as
        // a load failure.
        if (this.kind != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(adapter.describeBid());
            sb.append(" onAdLoadFailed with error: ");
            sb.append(AdUtils.describeError(this.error));
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(adapter.describeBid());
            sb.append(" onAdDisplayFailed with error: ");
            sb.append(AdUtils.describeError(this.error));
            return sb.toString();
        }
    }
}

/*
 * Builds, on demand, the log line for a failed app-open ad display or load. It is a Function0
 * handed to the logger, so the text is put together only when invoke runs. The line joins the
 * adapter's bid description, the event name and the error fields from AdUtils.describeError.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdErrorLogMessage implements Function0 {
    public final int kind;
    public final MaxError error;
    public final AppLovinAppOpenAdapter adapter;

    public AdErrorLogMessage(AppLovinAppOpenAdapter appLovinAppOpenAdapter, MaxError maxError, int i) {
        this.kind = i;
        this.adapter = appLovinAppOpenAdapter;
        this.error = maxError;
    }

    @Override
    public final String invoke() {
        // Kind 0 is what onAdDisplayFailed passes. Any other value, such as the 1 passed by
        // onAdLoadFailed, yields the load-failure text.
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                AppLovinAppOpenAdapter appLovinAppOpenAdapter = this.adapter;
                sb.append(appLovinAppOpenAdapter.describeBid());
                sb.append(" onAdDisplayFailed with error: ");
                sb.append(AdUtils.describeError(this.error));
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                AppLovinAppOpenAdapter appLovinAppOpenAdapter2 = this.adapter;
                sb2.append(appLovinAppOpenAdapter2.describeBid());
                sb2.append(" onAdLoadFailed with error: ");
                sb2.append(AdUtils.describeError(this.error));
                return sb2.toString();
        }
    }
}

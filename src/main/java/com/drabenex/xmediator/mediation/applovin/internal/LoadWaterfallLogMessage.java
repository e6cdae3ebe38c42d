/*
 * Lazily builds a "Load: " log line from a loaded MAX ad's waterfall, composed only when the
 * logger invokes it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class LoadWaterfallLogMessage implements Function0 {
    public final int kind;
    public final MaxAd ad;

    public LoadWaterfallLogMessage(MaxAd maxAd, int kind) {
        this.kind = kind;
        this.ad = maxAd;
    }

    @Override
    public Object invoke() {
        // Every kind logs the same message
        StringBuilder sb = new StringBuilder();
        sb.append("Load: ");
        Object value = ad.getWaterfall();
        // A null waterfall is appended as "null", giving "Load: null".
        sb.append(value);
        return sb.toString();
    }
}

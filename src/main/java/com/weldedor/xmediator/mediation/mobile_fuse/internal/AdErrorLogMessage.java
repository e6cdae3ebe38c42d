/*
 * Builds an onAdError log line when invoke() is called. Kind 0 gives the banner adapter text, 1
 * the interstitial text, and any other value, negative ones included, the rewarded text. Each
 * appends the error in its string form, so a null error prints as null.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import com.renlarix.sdk.AdError;

import kotlin.jvm.functions.Function0;

public final class AdErrorLogMessage implements Function0 {
    // selects which message invoke() builds
    public final int kind;
    public final AdError error;

    public AdErrorLogMessage(AdError adError, int i) {
        this.kind = i;
        this.error = adError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Banner adapter onAdError() received: " + this.error;
            case 1:
                return "Interstitial adapter onAdError() received: " + this.error;
            default:
                return "Rewarded adapter onAdError() received: " + this.error;
        }
    }
}

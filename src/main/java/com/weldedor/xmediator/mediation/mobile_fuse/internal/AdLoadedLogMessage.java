/*
 * Builds the text of an ad-loaded log line only when the logger calls invoke, so no string is
 * concatenated if the message is never used. Kinds 0 to 2 format a banner, interstitial or
 * rewarded line from the price and creative id; kind 3 hands the AdType and price to
 * AdTypeEcpmFormatter.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.internal.AdTypeEcpmFormatter;

import kotlin.jvm.functions.Function0;

// Lazy log message; kinds 0-2 hold a creative id, kind 3 holds an AdType.
public final class AdLoadedLogMessage implements Function0 {
    /**
     * Selects both the text and how value is cast; the String constructor must be given 0, 1 or 2,
     * because any other kind sends value into the AdType cast below.
     */
    public final int kind;
    public final float cpmPrice;
    public final Object value;

    public AdLoadedLogMessage(int kind, String creativeId, float cpmPrice) {
        this.kind = kind;
        this.cpmPrice = cpmPrice;
        this.value = creativeId;
    }

    /**
     * Kind is fixed at 3, which always lands in the default branch, so value is always an AdType
     * there.
     */
    public AdLoadedLogMessage(AdType adType, float cpmPrice) {
        this.kind = 3;
        this.value = adType;
        this.cpmPrice = cpmPrice;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                String creativeId = (String) value;
                // Example: kind 0, price 2.5f and creative c1 give "Banner adapter onAdLoaded()
                // received (reportedEcpm=2.5, creativeId=c1)"; a null creative id prints as null.
                return "Banner adapter onAdLoaded() received (reportedEcpm=" + cpmPrice + ", creativeId=" + creativeId + ")";
            case 1:
                return "Interstitial adapter onAdLoaded() received (reportedEcpm=" + cpmPrice +
                        ", creativeId=" + ((String) value) + ")";
            case 2:
                return "Rewarded adapter onAdLoaded() received (reportedEcpm=" + cpmPrice +
                        ", creativeId=" + ((String) value) + ")";
            default:
                AdType adType = (AdType) value;
                float cpm = cpmPrice;
                return AdTypeEcpmFormatter.format(adType, cpm);
        }
    }
}

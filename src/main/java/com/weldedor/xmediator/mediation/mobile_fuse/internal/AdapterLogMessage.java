/*
 * Holds the adapters' fixed log texts and returns one only when the logger calls invoke, so
 * nothing is built unless it is needed. Callers pass raw indices: the interstitial adapter uses 5
 * to 13, the rewarded adapter 14 to 23 and SdkInitCallback 27, so renumbering a case changes what
 * those callers log.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import kotlin.jvm.functions.Function0;

// Lazy log message selected by index.
public final class AdapterLogMessage implements Function0 {
    /**
     * Has no range check; any value outside 0 to 28, negatives included, falls through to the
     * default text.
     */
    public final int index;

    public AdapterLogMessage(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by source: 0 to 4 banner, 5 to 13 interstitial, 14 to 23 rewarded, 24
        // and above general adapter steps.
        switch (index) {
            case 0: return "Banner adapter onAdClicked() received";
            case 1: return "Banner adapter onAdExpired() received";
            case 2: return "Banner adapter onAdRendered() received";
            case 3: return "Banner adapter onAdNotFilled() received";
            case 4: return "Banner adapter onAdCollapsed() received";
            case 5: return "Interstitial adapter load() failed: MISSING_ACTIVITY";
            case 6: return "Interstitial adapter onDestroy() called";
            case 7: return "Interstitial adapter show() called";
            case 8: return "Interstitial adapter onAdRendered() received";
            case 9: return "Interstitial adapter onAdLoaded() failed: MISSING_ECPM";
            case 10: return "Interstitial adapter onAdNotFilled() received";
            case 11: return "Interstitial adapter onAdClicked() received";
            case 12: return "Interstitial adapter onAdExpired() received";
            case 13: return "Interstitial adapter onAdClosed() received";
            case 14: return "Rewarded adapter load() failed: MISSING_ACTIVITY";
            case 15: return "Rewarded adapter show() called";
            case 16: return "Rewarded adapter onDestroy() called";
            case 17: return "Rewarded adapter onAdNotFilled() received";
            case 18: return "Rewarded adapter onUserEarnedReward() received";
            case 19: return "Rewarded adapter onAdRendered() received";
            case 20: return "Rewarded adapter onAdExpired() received";
            case 21: return "Rewarded adapter onAdClosed() received";
            case 22: return "Rewarded adapter onAdClicked() received";
            case 23: return "Rewarded adapter onAdLoaded() failed: MISSING_ECPM";
            case 24: return "Getting server params";
            case 25: return "Updating context";
            case 26: return "Generating bidding token";
            case 27: return "RenlaRix initialization failed";
            case 28: return "Empty monitor for unsupported app open";
            // Index 29 and every unmatched index share this text.
            default: return "MibeFen SDK initialized successfully";
        }
    }
}

/*
 * Produces, on invoke, a label for the rewarded adapter's lifecycle and callback events. The
 * branch picks one of seven suffixes, and i.n receives a new builder, the adapter's adType at that
 * moment and the suffix.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedLifecycleLabel implements Function0 {
    /**
     * 0 selects onDestroy, 1 onShowed, 2 onLoad, 3 onAdClicked, 4 onAdDismissed, 5 onAdShowed and
     * any other value onAdLoaded. The suffixes are the same as in the interstitial label, but in a
     * different order.
     */
    public final int branch;
    public final PangleRewardedAdapter adapter;

    public PangleRewardedLifecycleLabel(PangleRewardedAdapter adapter, int branch) {
        this.branch = branch;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder builder;
        String adType;
        String suffix;
        switch (this.branch) {
            case 0:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onDestroy";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onShowed";
                break;
            case 2:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onLoad";
                break;
            case 3:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdClicked";
                break;
            case 4:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdDismissed";
                break;
            case 5:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdShowed";
                break;
            // Any branch outside 0 to 5 ends here, so it is logged as onAdLoaded rather than
            // rejected.
            default:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdLoaded";
                break;
        }
        return i.n(builder, adType, suffix);
    }
}

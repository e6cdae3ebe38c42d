/*
 * Produces, on invoke, a lifecycle or SDK-callback label for the interstitial adapter. The branch
 * selects one of seven suffixes, and i.n gets a new builder, the adapter's adType read at that
 * moment and the suffix. The adapter is used only for its adType.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

public final class PangleInterstitialLifecycleLabel implements Function0 {
    /**
     * 0 selects onLoad, 1 onDestroy, 2 onShowed, 3 onAdClicked, 4 onAdShowed, 5 onAdDismissed and
     * any other value onAdLoaded. This numbering differs from the rewarded label, so branch
     * indexes cannot be shared between the two.
     */
    public final int branch;
    public final PangleInterstitialAdapter adapter;

    public PangleInterstitialLifecycleLabel(PangleInterstitialAdapter adapter, int branch) {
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
                suffix = ": onLoad";
                break;
            case 1:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onDestroy";
                break;
            case 2:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onShowed";
                break;
            case 3:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdClicked";
                break;
            case 4:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdShowed";
                break;
            case 5:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdDismissed";
                break;
            // Negative or out-of-range branch values land here too, so they are labelled
            // onAdLoaded.
            default:
                builder = new StringBuilder();
                adType = this.adapter.adType;
                suffix = ": onAdLoaded";
                break;
        }
        return i.n(builder, adType, suffix);
    }
}

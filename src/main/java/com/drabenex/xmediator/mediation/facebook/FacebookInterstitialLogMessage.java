/*
 * Supplies, as a Kotlin Function0, the log text for nine Facebook interstitial adapter events,
 * picked by messageId at each invoke; every text includes the kind field of the adapter's
 * loadParams, read at that moment.
 */
package com.drabenex.xmediator.mediation.facebook;

import ads_mobile_sdk.i;

public final class FacebookInterstitialLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final FacebookInterstitialAdapter adapter;

    public FacebookInterstitialLogMessage(FacebookInterstitialAdapter facebookInterstitialAdapter, int i) {
        this.messageId = i;
        this.adapter = facebookInterstitialAdapter;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                return "Interstitial call onLoad placement " + this.adapter.loadParams.kind;
            case 1:
                return "Interstitial call destroy placement " + this.adapter.loadParams.kind;
            case 2:
                return "Interstitial call onShowed placement " + this.adapter.loadParams.kind;
            case 3:
                // Unlike the other ids, id 3 hands a StringBuilder holding the prefix, the
                // placement kind and a fixed suffix to i.n and returns its result.
                StringBuilder sb = new StringBuilder("Interstitial onError placement ");
                return i.n(sb, this.adapter.loadParams.kind, " with fail to show false");
            case 4:
                return "Interstitial onAdClicked placement " + this.adapter.loadParams.kind;
            case 5:
                return "Interstitial onInterstitialDismissed placement " + this.adapter.loadParams.kind;
            case 6:
                return "Interstitial onAdLoaded placement " + this.adapter.loadParams.kind;
            case 7:
                return "Interstitial onInterstitialDisplayed placement " + this.adapter.loadParams.kind;
            // Id 8 and any unmatched value yield the impression text.
            default:
                return "Interstitial onLoggingImpression placement " + this.adapter.loadParams.kind;
        }
    }
}

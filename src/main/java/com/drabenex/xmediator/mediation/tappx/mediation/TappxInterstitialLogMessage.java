/*
 * Produces an interstitial event log line lazily by pairing the adapter's logPrefix with a suffix
 * picked by type. Builder, prefix and suffix then go to one shared call after the switch. Each
 * case only assigns values, so control always reaches that single return.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

/* Builds Tappx interstitial event log messages lazily; type selects the event. */
public final class TappxInterstitialLogMessage implements Function0 {
    /**
     * Must not be null, because every case dereferences it for logPrefix when the message is
     * built, not when the object is constructed.
     */
    public final TappxInterstitialAdapter adapter;
    /**
     * 0 is destroy, 1 onShowed, 2 onLoad, 3 ad loaded, 4 dismissed and 5 clicked. Anything else,
     * including negatives, maps to onAdShowed, so type 1 and the default give different suffixes
     * for two show events.
     */
    public final int type;

    public TappxInterstitialLogMessage(TappxInterstitialAdapter tappxInterstitialAdapter, int i) {
        this.type = i;
        this.adapter = tappxInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb;
        String str;
        String suffix;
        switch (this.type) {
            case 0:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onDestroy";
                break;
            case 1:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onShowed";
                break;
            case 2:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onLoad";
                break;
            case 3:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdLoaded";
                break;
            case 4:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdDismissed";
                break;
            case 5:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdClicked";
                break;
            default:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdShowed";
                break;
        }
        // For example, with a prefix of "Tappx" and type 3, the parts passed on are "Tappx" and ":
        // onAdLoaded".
        return i.n(sb, str, suffix);
    }
}

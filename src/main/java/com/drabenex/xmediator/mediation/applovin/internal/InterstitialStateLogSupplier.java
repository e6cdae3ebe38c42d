/*
 * Builds interstitial state log text when invoke runs by adding a fixed suffix to the owner's bid
 * description. Kind 0 gives the auto-retry text, 1 hidden and 2 displayed. Any other value gives
 * the click text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

// Supplies interstitial state log messages; kind selects the event.
public final class InterstitialStateLogSupplier implements Function0 {
    public final int kind;
    public final AppLovinInterstitial owner;

    public InterstitialStateLogSupplier(AppLovinInterstitial appLovinInterstitial, int kind) {
        this.kind = kind;
        this.owner = appLovinInterstitial;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // describeBid is called on each invoke, so the text reflects the owner's state at
                // logging time.
                return this.owner.describeBid().concat(" - Disabling auto retry");
            case 1:
                return this.owner.describeBid().concat(" onAdHidden");
            case 2:
                return this.owner.describeBid().concat(" onAdDisplayed");
            default:
                return this.owner.describeBid().concat(" onAdClicked");
        }
    }
}

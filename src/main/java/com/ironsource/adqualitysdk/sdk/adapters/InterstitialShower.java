/*
 * Adapts InterstitialHelper.loadInterstitial to the Invocable interface. invoke passes the
 * OguryInterstitialAd at index 0 and its listener at index 1 to the helper, advances
 * InterstitialHelper's static previousIndex modulo 128, and returns null, so callers use it only
 * for its effect.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;

import java.util.ArrayList;

public final class InterstitialShower implements Invocable {
    public InterstitialShower() {
    }

    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        OguryInterstitialAd oguryInterstitialAd = (OguryInterstitialAd) arrayList.get(0);
        OguryInterstitialAdListener oguryInterstitialAdListener = (OguryInterstitialAdListener) arrayList.get(1);
        int i = InterstitialHelper.currentIndex + 75;
        InterstitialHelper.previousIndex = i % 128;
        int i2 = i % 2;
        InterstitialHelper.loadInterstitial(oguryInterstitialAd, oguryInterstitialAdListener);
        if (i2 != 0) {
            int i3 = 24 / 0;
        }
        return null;
    }
}

/*
 * Passes the OguryRewardedAd and listener from the first two arguments to
 * InterstitialHelper.configOf and returns null; the counter updates around that call carry no
 * parity test, so this method adds no throw of its own beyond the casts.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;

import java.util.ArrayList;

public final class RewardedAdBinder implements Invocable {

    public RewardedAdBinder() {
    }

    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        OguryRewardedAd ad = (OguryRewardedAd) (args.get(0));
        OguryRewardedAdListener listener = (OguryRewardedAdListener) (args.get(1));
        InterstitialHelper.parityStateA = (InterstitialHelper.parityStateB + 89) % 128;
        InterstitialHelper.configOf(ad, listener);
        InterstitialHelper.parityStateB = (InterstitialHelper.parityStateA + 111) % 128;
        return null;
    }
}

/*
 * Returns the listener set on the RewardedVideoAd at argument 0, obtained through
 * ArgumentUtils.castArg, with GoogleAdsAdapter.stateB written twice around the lookup.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

public final class RewardedVideoListenerGetter implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        GoogleAdsAdapter.stateB = (GoogleAdsAdapter.stateA + 115) % 128;
        Object rewardedVideoAd = ArgumentUtils.castArg(args, 0, RewardedVideoAd.class);
        GoogleAdsAdapter.stateB = (GoogleAdsAdapter.stateA + 61) % 128;
        return ((RewardedVideoAd) rewardedVideoAd).getRewardedVideoAdListener();
    }
}

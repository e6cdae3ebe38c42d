/*
 * Wraps the AppOpenAdLoadCallback at argument 0, extracted through ArgumentUtils.castArg, in a new
 * AppOpenLoadCallbackProxy on every call, after advancing GoogleAdsAdapter's stateA counter.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

public final class AppOpenCallbackWrapper implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        int state = AppOpenLoadCallbackProxy.state;
        int i = GoogleAdsAdapter.stateB + 21;
        GoogleAdsAdapter.stateA = i % 128;
        int i2 = i % 2;
        AppOpenAd.AppOpenAdLoadCallback cb = (AppOpenAd.AppOpenAdLoadCallback) ArgumentUtils.castArg(args, 0, AppOpenAd.AppOpenAdLoadCallback.class);
        return new AppOpenLoadCallbackProxy(cb);
    }
}

/*
 * Returns the headline view of the NativeAppInstallAdView at argument 0, obtained through
 * ArgumentUtils.castArg, after updating GoogleAdsAdapter's shared stateA and stateB counters.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

public final class NativeHeadlineViewGetter implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        GoogleAdsAdapter.stateA = (GoogleAdsAdapter.stateB + 85) % 128;
        Object instance = ArgumentUtils.castArg(args, 0, NativeAppInstallAdView.class);
        int i = GoogleAdsAdapter.stateA + 117;
        GoogleAdsAdapter.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        // castArg returns Object, so the cast is needed before getHeadlineView can be called.
        return ((NativeAppInstallAdView) instance).getHeadlineView();
    }
}

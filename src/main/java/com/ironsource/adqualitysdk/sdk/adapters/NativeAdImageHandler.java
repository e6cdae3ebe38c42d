/*
 * Returns the image view of the NativeAdView given as the first argument, fetched through
 * CommonUtils.getArgument with the expected class. AdMobAdapter.stateA is updated from stateB,
 * modulo 128, before and after the fetch.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class NativeAdImageHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        Class<NativeAdView> viewClass = NativeAdView.class;
        AdMobAdapter.stateA = (AdMobAdapter.stateB + 45) % 128;
        Object nativeAdView = CommonUtils.getArgument(args, 0, viewClass);
        int i = AdMobAdapter.stateB + 81;
        AdMobAdapter.stateA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return ((NativeAdView) nativeAdView).getImageView();
    }
}

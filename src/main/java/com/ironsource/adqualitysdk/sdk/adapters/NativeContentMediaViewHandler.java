/*
 * Returns the media view of the NativeContentAdView given as the first argument, fetched through
 * CommonUtils.getArgument with that class. AdMobAdapter.stateA is advanced from stateB before the
 * fetch, then stateB from stateA after it.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public final class NativeContentMediaViewHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        Class<NativeContentAdView> viewClass = NativeContentAdView.class;
        AdMobAdapter.stateA = (AdMobAdapter.stateB + 55) % 128;
        Object nativeContentAdView = CommonUtils.getArgument(args, 0, viewClass);
        AdMobAdapter.stateB = (AdMobAdapter.stateA + 81) % 128;
        return ((NativeContentAdView) nativeContentAdView).getMediaView();
    }
}

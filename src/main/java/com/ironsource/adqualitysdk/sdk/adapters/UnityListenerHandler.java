/*
 * Implements Invocable by registering the IUnityAdsListener passed first through
 * UnityAdsAdapter.registerListener and returning null. UnityAdsAdapter.seed is recomputed from
 * step before and after the call, modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.unity3d.ads.IUnityAdsListener;

import java.util.ArrayList;

public final class UnityListenerHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        IUnityAdsListener iUnityAdsListener = (IUnityAdsListener) args.get(0);
        UnityAdsAdapter.seed = (UnityAdsAdapter.step + 75) % 128;
        UnityAdsAdapter.registerListener(iUnityAdsListener);
        int i = UnityAdsAdapter.step + 107;
        UnityAdsAdapter.seed = i % 128;
        if (i % 2 != 0) {
            int unused = 64 / 0;
        }
        return null;
    }
}

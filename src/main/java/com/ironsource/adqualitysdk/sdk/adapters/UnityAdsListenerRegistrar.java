/*
 * Registers the listener at list index 0 through UnityAdsHelper.registerListener and returns null.
 * UnityAdsHelper's static counters are advanced before and after the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.unity3d.ads.IUnityAdsListener;

import java.util.ArrayList;

public final class UnityAdsListenerRegistrar implements Invocable {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        IUnityAdsListener iUnityAdsListener = (IUnityAdsListener) arrayList.get(0);
        int i = UnityAdsHelper.secondaryState;
        int i2 = i + 59;
        UnityAdsHelper.primaryState = i2 % 128;
        int i3 = i2 % 2;
        UnityAdsHelper.registerListener(iUnityAdsListener);
        if (i3 != 0) {
            throw null;
        }
        // secondaryState is derived from the primaryState that was set before the listener call.
        UnityAdsHelper.secondaryState = (UnityAdsHelper.primaryState + 77) % 128;
        return null;
    }
}

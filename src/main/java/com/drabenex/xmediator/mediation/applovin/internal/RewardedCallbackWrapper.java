/*
 * Makes load a suspending call for a rewarded ad. It hands WrapCallbackKt.wrapCallback a function
 * object built from this wrapper, together with the caller's continuation. The value field stays
 * null until a load callback sets it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.WrapCallbackKt;

import kotlin.coroutines.Continuation;

public final class RewardedCallbackWrapper implements AdCallbackWrapper {
    // Set by the load callback once the ad has loaded.
    public AdLoadInfoHolder value;
    public final ApplovinRewardedAd adapter;

    public RewardedCallbackWrapper(ApplovinRewardedAd applovinRewardedAd) {
        this.adapter = applovinRewardedAd;
    }

    @Override
    public final Object load(Continuation continuation) {
        return WrapCallbackKt.wrapCallback((kotlin.jvm.functions.Function1) new androidx.compose.runtime.snapshots.h(this, 26), continuation);
    }
}

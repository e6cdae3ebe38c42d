package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.WrapCallbackKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The load callback writes value only on success, so read it only after load's continuation has
 * resumed successfully.
 */
public final class RewardedCallbackWrapper implements AdCallbackWrapper {
    // Set by the load callback once the ad has loaded.
    public AdLoadInfoHolder value;
    public final ApplovinRewardedAd adapter;

    public RewardedCallbackWrapper(ApplovinRewardedAd applovinRewardedAd) {
        this.adapter = applovinRewardedAd;
    }

    @Override
    public final Object load(Continuation continuation) {
        return WrapCallbackKt.wrapCallback(safeContinuation -> {
            this.adapter.initAndLoad(new RewardedLoadCallback(this, (SafeContinuation) safeContinuation));
            return Unit.INSTANCE;
        }, continuation);
    }
}

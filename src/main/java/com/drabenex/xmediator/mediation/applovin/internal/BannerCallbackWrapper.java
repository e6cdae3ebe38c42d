package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.SafeContinuation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.drabenex.xmediator.core.utils.WrapCallbackKt;

/**
 * The load callback writes value only on success, so read it only after load's continuation has
 * resumed successfully.
 */
public final class BannerCallbackWrapper implements AdCallbackWrapper {
    // Set by the load callback once the ad has loaded.
    public AdLoadInfoHolder value;
    public final AppLovinAdSpaceUpdater adapter;

    public BannerCallbackWrapper(AppLovinAdSpaceUpdater appLovinAdSpaceUpdater) {
        this.adapter = appLovinAdSpaceUpdater;
    }

    @Override
    public final Object load(Continuation continuation) {
        return WrapCallbackKt.wrapCallback(safeContinuation -> {
            this.adapter.load(new BannerLoadCallback(this, (SafeContinuation) safeContinuation));
            return Unit.INSTANCE;
        }, continuation);
    }
}

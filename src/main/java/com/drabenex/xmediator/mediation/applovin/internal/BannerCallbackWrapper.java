/*
 * Makes load a suspending call. It hands WrapCallbackKt.wrapCallback a function object built from
 * this wrapper, together with the caller's continuation. The value field stays null until a load
 * callback sets it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.coroutines.Continuation;

import com.drabenex.xmediator.core.utils.WrapCallbackKt;

public final class BannerCallbackWrapper implements AdCallbackWrapper {
    // Set by the load callback once the ad has loaded.
    public AdLoadInfoHolder value;
    public final AppLovinAdSpaceUpdater adapter;

    public BannerCallbackWrapper(AppLovinAdSpaceUpdater appLovinAdSpaceUpdater) {
        this.adapter = appLovinAdSpaceUpdater;
    }

    @Override
    public final Object load(Continuation continuation) {
        return WrapCallbackKt.wrapCallback((kotlin.jvm.functions.Function1) new androidx.compose.runtime.snapshots.h(this, 24), continuation);
    }
}

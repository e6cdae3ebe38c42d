/*
 * Makes load a suspending call for an interstitial. It hands WrapCallbackKt.wrapCallback a
 * function object built from this wrapper, together with the caller's continuation. The value
 * field stays null until a load callback sets it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.WrapCallbackKt;

import kotlin.coroutines.Continuation;

public final class InterstitialCallbackWrapper implements AdCallbackWrapper {
    // Set by the load callback once the ad has loaded.
    public AdLoadInfoHolder value;
    public final AppLovinInterstitial adapter;

    public InterstitialCallbackWrapper(AppLovinInterstitial appLovinInterstitial) {
        this.adapter = appLovinInterstitial;
    }

    @Override
    public final Object load(Continuation continuation) {
        return WrapCallbackKt.wrapCallback((kotlin.jvm.functions.Function1) new androidx.compose.runtime.snapshots.h(this, 25), continuation);
    }
}

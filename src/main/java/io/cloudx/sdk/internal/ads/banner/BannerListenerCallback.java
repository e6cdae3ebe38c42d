/*
 * Captures an adapter listener, a Bundle and a selector as a no-argument Kotlin function, so one
 * class stands for four deferred calls. invoke() passes the listener and bundle together to the
 * NativeAdViewBridge$load$bridgeListener$1 helper that the selector picks, and returns that
 * helper's result.
 */
package io.cloudx.sdk.internal.ads.banner;

import android.os.Bundle;

import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener;

import kotlin.jvm.functions.Function0;

public final class BannerListenerCallback implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CloudXAdViewAdapterListener listener;

    public final Bundle bundle;

    public BannerListenerCallback(CloudXAdViewAdapterListener listener, Bundle bundle, int i) {
        this.selector = i;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public final Object invoke() {
        // Selectors 0, 1 and 2 each map to their own helper; 3 and any other value, negative ones
        // too, run the default branch.
        switch (selector) {
            case 0:
                return NativeAdViewBridge$load$bridgeListener$1.c(this.listener, this.bundle);
            case 1:
                return NativeAdViewBridge$load$bridgeListener$1.f(this.listener, this.bundle);
            case 2:
                return NativeAdViewBridge$load$bridgeListener$1.d(this.listener, this.bundle);
            default:
                return NativeAdViewBridge$load$bridgeListener$1.a(this.listener, this.bundle);
        }
    }
}

/*
 * Holds a native-ad adapter listener and a selector as a no-argument Kotlin function; invoke()
 * passes the listener to one of two static helpers in CloudXRendererNativeAdapter and returns its
 * result.
 */
package io.cloudx.sdk.internal.ads.nativead;

import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener;

import kotlin.jvm.functions.Function0;

public final class NativeAdListenerCallback implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CloudXNativeAdAdapterListener listener;

    public NativeAdListenerCallback(CloudXNativeAdAdapterListener listener, int i) {
        this.selector = i;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // Only selector 0 reaches b; every other value, not just 1, runs a.
        switch (selector) {
            case 0:
                return CloudXRendererNativeAdapter.b(this.listener);
            default:
                return CloudXRendererNativeAdapter.a(this.listener);
        }
    }
}

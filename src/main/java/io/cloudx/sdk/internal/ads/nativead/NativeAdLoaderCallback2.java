/*
 * Binds a CXNativeAdLoader and a selector into a no-argument Kotlin function; invoke() passes the
 * loader to one of three static helpers in CXNativeAdLoader$1 and returns that helper's result.
 */
package io.cloudx.sdk.internal.ads.nativead;

import kotlin.jvm.functions.Function0;

public final class NativeAdLoaderCallback2 implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CXNativeAdLoader loader;

    public NativeAdLoaderCallback2(CXNativeAdLoader loader, int i) {
        this.selector = i;
        this.loader = loader;
    }

    @Override
    public final Object invoke() {
        // Selector 2 and any value other than 0 or 1 take the default branch.
        switch (selector) {
            case 0:
                return CXNativeAdLoader$1.a(this.loader);
            case 1:
                return CXNativeAdLoader$1.h(this.loader);
            default:
                return CXNativeAdLoader$1.i(this.loader);
        }
    }
}

/*
 * One-argument Kotlin function that casts its input to AdViewManager and returns
 * CXAdView$load$3.a's result for it.
 */
package io.cloudx.sdk.internal.ads.banner;

import kotlin.jvm.functions.Function1;

public final class AdViewManagerCallback implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return CXAdView$load$3.a((AdViewManager) obj);
    }
}

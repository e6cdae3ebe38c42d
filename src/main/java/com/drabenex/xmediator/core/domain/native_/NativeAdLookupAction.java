/*
 * Defers one of three native-ad messages behind Kotlin's Function0. Selector 0 asks
 * NativeAd.describe, 1 asks NativeAdMessages.lookupMessage, and any other value asks
 * lookupFailure, each given the stored ad.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.weldedor.android.xmediator.core.internal.NativeAdMessages;

/** Shared lambda class; {@code selector} picks which message to build. */
public final class NativeAdLookupAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final NativeAd ad;

    public NativeAdLookupAction(NativeAd nativeAd, int selector) {
        this.selector = selector;
        this.ad = nativeAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return NativeAd.describe(this.ad);
            case 1:
                return NativeAdMessages.lookupMessage(this.ad);
            // Any selector above 1, and any negative selector, falls here.
            default:
                return NativeAdMessages.lookupFailure(this.ad);
        }
    }
}

/*
 * Packages a native ad, its view and a success result so that invoke can later run one of two
 * NativeAd show routines on them. Selector 0 picks showWithView and any other value picks
 * showWithResult, and both receive all three stored values in the same order.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;

/** Shared lambda class; {@code selector} picks which show variant to run. */
public final class NativeAdShowAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final NativeAd ad;
    public final NativeView view;
    public final Either.Success result;

    public NativeAdShowAction(NativeAd nativeAd, NativeView nativeView, Either.Success success, int selector) {
        this.selector = selector;
        this.ad = nativeAd;
        this.view = nativeView;
        this.result = success;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return NativeAd.showWithView(this.ad, this.view, this.result);
            // Every nonzero selector, negative ones included, runs this variant.
            default:
                return NativeAd.showWithResult(this.ad, this.view, this.result);
        }
    }
}

/*
 * Packs a CXAdView and an integer selector into a no-argument Kotlin function, so one class stands
 * for six deferred calls on that view; invoke() hands the view to the static helper the selector
 * names and returns that helper's result unchanged.
 */
package io.cloudx.sdk.internal.ads.banner;

import kotlin.jvm.functions.Function0;

public final class AdViewCallback implements Function0 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final CXAdView view;

    public AdViewCallback(CXAdView view, int i) {
        this.selector = i;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 go to CXAdView$1, and 2 to 4 go to CXAdView$load$3; 5 and any other
        // value, negative ones too, take the default branch.
        switch (selector) {
            case 0:
                return CXAdView$1.h(this.view);
            case 1:
                return CXAdView$1.a(this.view);
            case 2:
                return CXAdView$load$3.l(this.view);
            case 3:
                return CXAdView$load$3.h(this.view);
            case 4:
                return CXAdView$load$3.k(this.view);
            default:
                return CXAdView$load$3.m(this.view);
        }
    }
}

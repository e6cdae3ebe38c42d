/*
 * Returns TapjoyHelper.sizeOf for the TJSplitWebView in the first argument when
 * TapjoyHelper.parityStateA is even; when it is odd, the sum with 21 is even, so the call runs and
 * a NullPointerException follows.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.tapjoy.TJSplitWebView;

import java.util.ArrayList;

public final class SplitWebViewResolver implements Invocable {

    public SplitWebViewResolver() {
    }

    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        TJSplitWebView view = (TJSplitWebView) (args.get(0));
        int parityResult = TapjoyHelper.parityStateA + 21;
        TapjoyHelper.parityStateB = parityResult % 128;
        if (parityResult % 2 == 0) {
            TapjoyHelper.sizeOf(view);
            throw null;
        }
        return TapjoyHelper.sizeOf(view);
    }
}

/*
 * Casts the first argument to a DependencyHolder and hands it to DependencyState.sizeOf, returning
 * that result only when DependencyState.parityStateA is even; when it is odd the sum with 85 is
 * even, and the call is followed by NullPointerException.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.hyprmx.android.sdk.core.DependencyHolder;

import java.util.ArrayList;

public final class DependencyResolver implements Invocable {

    public DependencyResolver() {
    }

    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        DependencyHolder holder = (DependencyHolder) (args.get(0));
        int parityResult = DependencyState.parityStateA + 85;
        DependencyState.parityStateB = parityResult % 128;
        if (parityResult % 2 == 0) {
            DependencyState.sizeOf(holder);
            throw null;
        }
        return DependencyState.sizeOf(holder);
    }
}

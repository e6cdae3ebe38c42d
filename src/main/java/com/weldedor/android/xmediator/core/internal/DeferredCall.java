/*
 * Wraps one of three AdPlacementProvider describe calls as a Function0, so the text is built only
 * when invoke() runs. The selector picks which call is made.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.List;

public final class DeferredCall implements kotlin.jvm.functions.Function0 {
    // selects which call invoke() makes
    public final int selector;
    public final AdPlacementProvider provider;
    public final List items;

    public DeferredCall(List list, AdPlacementProvider adPlacementProvider, int selector) {
        this.selector = selector;
        this.items = list;
        this.provider = adPlacementProvider;
    }

    /**
     * Fixes selector 2, which falls to the default branch and calls describeCandidates.
     */
    public DeferredCall(AdPlacementProvider owner, ArrayList args) {
        this.selector = 2;
        this.provider = owner;
        this.items = args;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AdPlacementProvider.describeCurrentState(this.items, this.provider);
            case 1:
                return AdPlacementProvider.describeNextAttemptSkipped(this.items, this.provider);
            // Any selector other than 0 or 1 lands here. This call takes the provider as its first
            // argument.
            default:
                return AdPlacementProvider.describeCandidates(this.provider, this.items);
        }
    }
}

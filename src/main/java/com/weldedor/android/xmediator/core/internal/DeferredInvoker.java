/*
 * Wraps one of two RuleSelector message builders as a zero-argument function, so the message is
 * built only when invoke is called.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {
    public final int mode;
    public final PriceLevel first;
    public final AdapterEventHolder.AdapterEvent provider;
    public final PriceLevel second;

    public DeferredInvoker(AdapterEventHolder.AdapterEvent provider, PriceLevel first, PriceLevel second, int mode) {
        this.mode = mode;
        this.provider = provider;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Mode 0 builds the selected-rule message; every other mode builds the discarded-rule
        // message from the same provider and both price levels.
        switch (this.mode) {
            case 0: {
                return RuleSelector.selectedRuleMessage(this.provider, this.first, this.second);
            }
            default: {
                return RuleSelector.discardedRuleMessage(this.provider, this.first, this.second);
            }
        }
    }
}

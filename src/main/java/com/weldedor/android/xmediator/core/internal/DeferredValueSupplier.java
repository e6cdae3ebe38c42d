/*
 * Produces a RuleEvaluator log message for a load tracker only when invoked, recomputed on each
 * call. Kind 0 gives the always-applies message and any other kind the rule-match message.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredValueSupplier implements Function0 {
    public final int kind;
    public final LoadTracker tracker;

    public DeferredValueSupplier(LoadTracker loadTracker, int i) {
        this.kind = i;
        this.tracker = loadTracker;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RuleEvaluator.alwaysAppliesMessage(this.tracker);
            default:
                return RuleEvaluator.ruleMatchMessage(this.tracker);
        }
    }
}

/*
 * Defers, on each invoke, to one of two describe functions of ABTestAdapter.ABTestViewHolder for
 * the same A/B test UI item, picked by a kind fixed at construction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter;

public final class ABTestViewHolderProvider implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI ui;

    public ABTestViewHolderProvider(com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI aBTestUI, int i) {
        this.switchField = i;
        this.ui = aBTestUI;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            case 0:
                return ABTestAdapter.ABTestViewHolder.describeTest(this.ui);
            // Any kind other than 0, including negative or out-of-range values, ends up here, so
            // only 0 selects describeTest.
            default:
                return ABTestAdapter.ABTestViewHolder.describeEnabledState(this.ui);
        }
    }
}

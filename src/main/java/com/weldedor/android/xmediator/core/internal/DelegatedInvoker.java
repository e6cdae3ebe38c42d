/*
 * Defers a CircuitTimer factory call until invoke. Variants 0, 1 and 2 pick createPrimary,
 * createSecondary and createTertiary, and any other value falls back to Factory.create, each
 * applied to the stored source.
 */
package com.weldedor.android.xmediator.core.internal;

public final class DelegatedInvoker implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final CircuitTimer source;

    public DelegatedInvoker(CircuitTimer source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return CircuitTimer.createPrimary(this.source);
            case 1:
                return CircuitTimer.createSecondary(this.source);
            case 2:
                return CircuitTimer.createTertiary(this.source);
            default:
                return CircuitTimer.Factory.create(this.source);
        }
    }
}

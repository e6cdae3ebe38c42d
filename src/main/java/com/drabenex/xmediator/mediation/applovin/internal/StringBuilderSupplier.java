/*
 * Returns the builder's current contents as a String whenever it is invoked, and every kind gives
 * the same result. Since toString runs at invoke time, text appended to the builder after
 * construction is included.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class StringBuilderSupplier implements Function0 {
    public final StringBuilder builder;
    public final int kind;

    public StringBuilderSupplier(int kind, StringBuilder sb) {
        this.kind = kind;
        this.builder = sb;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.builder.toString();
            case 1:
                return this.builder.toString();
            case 2:
                return this.builder.toString();
            case 3:
                return this.builder.toString();
            default:
                return this.builder.toString();
        }
    }
}

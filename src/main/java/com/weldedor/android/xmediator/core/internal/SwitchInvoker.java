/*
 * Wraps one of two HealthCheckSource calls on an EntryCollection as a zero-argument function,
 * evaluated only on invoke.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class SwitchInvoker implements Function0 {
    public final int mode;
    public final EntryCollection owner;

    public SwitchInvoker(EntryCollection owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns the entries; every other mode returns the summary.
        switch (this.mode) {
            case 0: {
                return HealthCheckSource.entries(this.owner);
            }
            default: {
                return HealthCheckSource.summary(this.owner);
            }
        }
    }
}

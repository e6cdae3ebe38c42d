/*
 * Wraps one of two CircuitBreakerWaterfallApi calls on an owner as a zero-argument function,
 * evaluated only when invoked.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ZeroArgInvoker implements Function0 {
    public final int mode;
    public final CircuitBreakerWaterfallApi owner;

    public ZeroArgInvoker(CircuitBreakerWaterfallApi owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mode 0 runs the enter-half-open action; every other mode returns the config message.
        switch (this.mode) {
            case 0: {
                return CircuitBreakerWaterfallApi.enterHalfOpenAction(this.owner);
            }
            default: {
                return CircuitBreakerWaterfallApi.configMessage(this.owner);
            }
        }
    }
}

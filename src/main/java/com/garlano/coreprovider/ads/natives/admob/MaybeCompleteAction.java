/*
 * Adapts an RxJava MaybeEmitter to a Kotlin no-argument function, so code that expects a Function0
 * can end a Maybe without emitting a value. Both branches of the kind switch do the same work, so
 * kind does not change the result, and invoke always returns Unit.
 */
package com.garlano.coreprovider.ads.natives.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaybeCompleteAction implements Function0 {
    public final int kind;
    public final io.reactivex.MaybeEmitter<?> maybe;

    public MaybeCompleteAction(io.reactivex.MaybeEmitter<?> emitter,
                               int i) {
        this.kind = i;
        this.maybe = emitter;
    }

    // Completes the emitter unless it is already disposed.
    @Override
    public final Object invoke() {
        // Any kind, 0 or not, reaches the same completion check.
        switch (this.kind) {
            case 0:
                final io.reactivex.MaybeEmitter<?> emitter = this.maybe;
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return Unit.INSTANCE;
            default:
                final io.reactivex.MaybeEmitter<?> emitter2 = this.maybe;
                if (!emitter2.isDisposed()) {
                    emitter2.onComplete();
                }
                return Unit.INSTANCE;
        }
    }
}

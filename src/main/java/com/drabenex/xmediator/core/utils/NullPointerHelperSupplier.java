/*
 * Holds a message and a NullPointerException so that invoke can later build text through
 * HelperMethodsKt. Selector 0 uses describeError and any other value uses describeNullPointer, and
 * both take the message first and the cause second.
 */
package com.drabenex.xmediator.core.utils;

/** Shared lambda class; {@code selector} picks which error message to build. */
public final class NullPointerHelperSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final NullPointerException cause;
    public final String message;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.selector;
        NullPointerException cause = this.cause;
        String message = this.message;
        switch (selector) {
            case 0:
                return HelperMethodsKt.describeError(message, cause);
            default:
                return HelperMethodsKt.describeNullPointer(message, cause);
        }
    }

    /**
     * This three-argument constructor is the only one, so every caller must choose the selector
     * explicitly.
     */
    public NullPointerHelperSupplier(String message, NullPointerException cause, int selector) {
        this.selector = selector;
        this.message = message;
        this.cause = cause;
    }
}

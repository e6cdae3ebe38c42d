/*
 * Defers the formatting of a log message. invoke passes the stored formatter and inner message
 * supplier to LogMessageFormatter.formatWithPrefix when the variant is 0, and to formatWithContext
 * for any other variant. The inner supplier is handed on without being invoked.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ForwardingSupplier implements Function0 {
    public final int variant;
    public final LogMessageFormatter formatter;
    public final Function0 message;

    public ForwardingSupplier(LogMessageFormatter formatter, Function0 message, int variant) {
        this.variant = variant;
        this.formatter = formatter;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return LogMessageFormatter.formatWithPrefix(this.formatter, this.message);
            default:
                return LogMessageFormatter.formatWithContext(this.formatter, this.message);
        }
    }
}

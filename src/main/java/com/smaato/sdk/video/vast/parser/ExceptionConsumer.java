/*
 * Adapts a Consumer call to one of two WrapperParser error helpers, passing both the same error
 * list and the accepted value cast to Exception.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class ExceptionConsumer implements Consumer {
    public final List errors;
    // Selects which WrapperParser handler receives the exception.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // kind 0 goes to addAttributeError, and every other value, such as 1 or -1, goes to
        // addElementError. A non-Exception argument fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                WrapperParser.addAttributeError(this.errors, (Exception) obj);
                return;
            default:
                WrapperParser.addElementError(this.errors, (Exception) obj);
                return;
        }
    }

    public ExceptionConsumer(List errors, int kind) {
        this.kind = kind;
        this.errors = errors;
    }
}

/*
 * Holds a tag, a message supplier and a selector. On invoke() it passes the tag and supplier to
 * one of eleven formatting functions in DefaultAdCache, AdProviderLog, AdRepositoryLogger,
 * SemaphoreLogger or IafLogger, and returns that function's result.
 */
package com.weldedor.android.xmediator.core.internal;

public final class DeferredDispatch implements kotlin.jvm.functions.Function0 {
    // selects which call invoke() makes
    public final int selector;
    public final String tag;
    /**
     * Passed through untouched; whether and when it runs is up to the chosen formatter.
     */
    public final kotlin.jvm.functions.Function0 messageSupplier;

    /**
     * Selector values 0 to 9 each pick a fixed formatter, and any other value falls to
     * IafLogger.formatFailure.
     */
    public DeferredDispatch(String tag, kotlin.jvm.functions.Function0 messageSupplier, int selector) {
        this.selector = selector;
        this.tag = tag;
        this.messageSupplier = messageSupplier;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DefaultAdCache.prefixedMessage(this.tag, this.messageSupplier);
            case 1:
                return DefaultAdCache.prefixedLogMessage(this.tag, this.messageSupplier);
            case 2:
                return AdProviderLog.buildContextMessage(this.tag, this.messageSupplier);
            case 3:
                return AdRepositoryLogger.formatInfoMessage(this.tag, this.messageSupplier);
            case 4:
                return AdRepositoryLogger.formatErrorMessage(this.tag, this.messageSupplier);
            case 5:
                return AdRepositoryLogger.formatDebugMessage(this.tag, this.messageSupplier);
            case 6:
                return SemaphoreLogger.formatDebugMessage(this.tag, this.messageSupplier);
            case 7:
                return SemaphoreLogger.formatErrorMessage(this.tag, this.messageSupplier);
            case 8:
                return IafLogger.formatDetail(this.tag, this.messageSupplier);
            case 9:
                return IafLogger.formatMessage(this.tag, this.messageSupplier);
            // Catches selector 10 and every out-of-range value, including negatives.
            default:
                return IafLogger.formatFailure(this.tag, this.messageSupplier);
        }
    }
}

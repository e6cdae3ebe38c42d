/*
 * Binds an AdTypeLogger and a block so that invoke can later run one of four logging steps with
 * them: selector 0 runs logStarted, 1 logCompleted, 2 logFailed, and any other value logResult.
 * The block is passed through untouched, so the chosen step decides whether and when it runs.
 */
package com.drabenex.xmediator.core.utils.logging;

/** Shared lambda class; {@code selector} picks which log step to run. */
public final class AdTypeLoggerAction implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final AdTypeLogger logger;
    public final kotlin.jvm.functions.Function0 block;

    public AdTypeLoggerAction(AdTypeLogger logger, kotlin.jvm.functions.Function0 block, int selector) {
        this.selector = selector;
        this.logger = logger;
        this.block = block;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AdTypeLogger.logStarted(this.logger, this.block);
            case 1:
                return AdTypeLogger.logCompleted(this.logger, this.block);
            case 2:
                return AdTypeLogger.logFailed(this.logger, this.block);
            default:
                return AdTypeLogger.logResult(this.logger, this.block);
        }
    }
}

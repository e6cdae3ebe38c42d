/*
 * Builds a FullscreenDetector failure log message only when invoked. Selector 0 yields the
 * registration-failure message for the detector and exception, and any other selector yields the
 * unregistration-failure message.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ErrorLogAction implements Function0 {
    public final int selector;
    public final FullscreenDetector target;
    public final Exception error;

    public ErrorLogAction(FullscreenDetector obj, Exception obj2, int i) {
        this.selector = i;
        this.target = obj;
        this.error = obj2;
    }

    @Override
    public final Object invoke() {
        return switch (selector) {
            case 0 -> FullscreenDetector.registerFailedMessage(target, error);
            default -> FullscreenDetector.unregisterFailedMessage(target, error);
        };
    }
}

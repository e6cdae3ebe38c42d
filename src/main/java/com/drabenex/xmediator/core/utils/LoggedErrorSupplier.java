package com.drabenex.xmediator.core.utils;

import com.weldedor.android.xmediator.core.internal.VendorConsentReader;

/** Shared lambda class; {@code selector} picks which error message to build. */
public final class LoggedErrorSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * 0 describes the error, 1 reports an injection failure, 2 reports an adString fetch failure,
     * and any other value builds the vendor consent failure.
     */
    public final int selector;
    public final Throwable cause;
    public final String message;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.selector;
        String message = this.message;
        Throwable cause = this.cause;
        switch (selector) {
            // Kinds 0-2 can't compile, and no caller creates them: HelperMethodsKt declares no
            // describeError, MaxAdTracker's activityCallbacks is private, and the ads SDK's la/q1
            // and media3's c string helpers are in no file.
            // case 0:
            //     return HelperMethodsKt.describeError(message, cause);
            // case 1:
            //     ActivityLifecycleListener activityLifecycleListener = MaxAdTracker.activityCallbacks;
            //     // The message goes first and the cause text last.
            //     StringBuilder injectMessage = la.r(message, " - Failed to inject: ");
            //     return c.m(cause, injectMessage);
            // case 2:
            //     // In this case the message is used as the URL.
            //     StringBuilder adStringMessage = q1.q("get adString with url ", message, " fail with error ");
            //     return c.m(cause, adStringMessage);
            default:
                // Cause comes before message here, the reverse of the other cases.
                return VendorConsentReader.decodeErrorMessage(cause, message);
        }
    }

    public LoggedErrorSupplier(String message, Throwable cause, int selector) {
        this.selector = selector;
        this.message = message;
        this.cause = cause;
    }

    /**
     * Fixes the selector at 3, so instances built this way always produce the vendor consent
     * message.
     */
    public LoggedErrorSupplier(String message, Throwable cause) {
        this.selector = 3;
        this.cause = cause;
        this.message = message;
    }
}

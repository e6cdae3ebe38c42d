/*
 * Defers building one of two log messages about a successful ad load attempt until it is invoked.
 * Id 0 asks EventSynchronizer for its success message, and any other id asks CloseTimeoutAction
 * for its timeout message, both built from the same synchronizer and load result.
 */
package com.weldedor.android.xmediator.core.internal;

public final class LazyCallDispatcher implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final EventSynchronizer provider;
    public final AdLoadAttempt.AdLoadSuccess request;

    public LazyCallDispatcher(EventSynchronizer eventSynchronizer, AdLoadAttempt.AdLoadSuccess response, int i9) {
        this.id = i9;
        this.provider = eventSynchronizer;
        this.request = response;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return EventSynchronizer.successMessage(this.provider, this.request);
            default:
                return CloseTimeoutAction.timeoutMessage(this.provider, this.request);
        }
    }
}

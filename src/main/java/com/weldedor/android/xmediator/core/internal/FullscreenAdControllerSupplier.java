/*
 * Builds one of five lifecycle messages for a fullscreen ad controller (load started, loaded, load
 * failed, show or expired) when invoke is called, from the captured controller and ad promise.
 */
package com.weldedor.android.xmediator.core.internal;

public final class FullscreenAdControllerSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors 0 to 3 pick the first four messages in that order; 4, or any other value,
        // gives the expired message.
        switch (this.selector) {
            case 0:
                return FullscreenAdController.loadStartedMessage(this.target, this.argument);
            case 1:
                return FullscreenAdController.loadedMessage(this.target, this.argument);
            case 2:
                return FullscreenAdController.loadFailedMessage(this.target, this.argument);
            case 3:
                return FullscreenAdController.showMessage(this.target, this.argument);
            default:
                return FullscreenAdController.expiredMessage(this.target, this.argument);
        }
    }

    public /* synthetic */ FullscreenAdControllerSupplier(FullscreenAdController fullscreenAdController, AdPromise adPromise, int selector) {
        this.selector = selector;
        this.target = fullscreenAdController;
        this.argument = adPromise;
    }

    /**
     * The same promise instance goes to every branch.
     */
    public final /* synthetic */ AdPromise argument;
    public final /* synthetic */ int selector;
    public final /* synthetic */ FullscreenAdController target;
}

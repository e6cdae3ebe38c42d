/*
 * Handles a failed ad response by clearing the controller's pending request and, if a listener is
 * set, reporting NO_FILL to it.
 */
package com.tappx.internal;

public final class NoFillCallback implements ResultCallback {
    public final AdRequestController owner;

    public NoFillCallback(AdRequestController controller) {
        this.owner = controller;
    }

    @Override
    public final void onResult(Object obj) {
        AdResponse.Failure result = (AdResponse.Failure) obj;
        SdkLog.debug("hxsTS1PgJe7SvMvbIVXAlWNuK93hkAa0eyf9OlSh3dE");
        // The pending request is cleared before the listener is called, and is cleared even when
        // there is no listener.
        AdRequestController.clearPendingRequest(this.owner);
        AdLoader.Listener listener = AdRequestController.getListener(this.owner);
        if (listener != null) {
            listener.onLoadFailed(AdError.NO_FILL);
        }
    }
}

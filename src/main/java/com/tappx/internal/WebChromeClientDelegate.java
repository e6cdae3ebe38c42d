/*
 * Passes web view callbacks to an AdWebController, mostly by calling its matching handler method.
 * Visibility, load-failure and open events are handled here: load failure and open go to the
 * controller's listener and are dropped when it has none, and a CommandException thrown by the
 * orientation, resize and expand handlers reaches the caller.
 */
package com.tappx.internal;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;

public final class WebChromeClientDelegate implements WebViewCallbacks.Listener {
    public final AdWebController host;

    public WebChromeClientDelegate(AdWebController controller) {
        this.host = controller;
    }

    @Override
    public final void onOrientationProperties(boolean allowChange, PrivateKeySerializer orientation) throws CommandException {
        this.host.handleOrientationProperties(allowChange, orientation);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        AdWebController controller = this.host;
        // Only a change to visible is recorded; becoming hidden leaves that mark as it was.
        if (visible) {
            AdWebController.markVisible(controller);
        }
        // The visibility change, true or false, reaches the first bridge only while the second
        // bridge is not attached.
        if (!AdWebController.getSecondBridge(controller).isAttached()) {
            AdWebController.getBridge(controller).notifyVisibility(visible);
        }
    }

    @Override
    public final void onLoaded() {
        this.host.handleLoaded();
    }

    @Override
    public final void onLoadFailed() {
        AdWebController.Listener listener = AdWebController.getListener(this.host);
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    public final boolean onJsDialog(String message, JsResult jsResult) {
        return this.host.handleJsDialog(message, jsResult);
    }

    @Override
    public final void onCustomClose(boolean useCustomClose) {
        this.host.handleCustomClose(useCustomClose);
    }

    @Override
    public final void onResize(int width, int height, int offsetX, int offsetY, IdentityRegistrationContinuation.Position position, boolean allowOffscreen) throws CommandException {
        this.host.handleResize(width, height, offsetX, offsetY, position, allowOffscreen);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return this.host.handleConsoleMessage(consoleMessage);
    }

    @Override
    public final void onClose() {
        this.host.handleClose();
    }

    @Override
    public final void onExpand(URI uri, boolean useCustomClose) throws CommandException {
        this.host.handleExpand(uri, useCustomClose);
    }

    @Override
    public final void onOpen(URI uri) {
        // The URI is not passed on; the listener only learns that an open happened.
        AdWebController.Listener listener = AdWebController.getListener(this.host);
        if (listener != null) {
            listener.onOpen();
        }
    }
}

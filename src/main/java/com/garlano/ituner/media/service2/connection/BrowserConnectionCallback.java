/*
 * Completes MediaConnection's setup once the media browser connects. It builds a
 * MediaControllerCompat from the browser's session token, registers the connection's
 * ControllerCallback on it and stores it on the connection. It then notifies the connection's
 * listener if one is set.
 */
package com.garlano.ituner.media.service2.connection;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

public final class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

    public final MediaConnection controller;

    public BrowserConnectionCallback(MediaConnection mediaConnection) {
        this.controller = mediaConnection;
    }

    @Override
    public final void onConnected() {
        MediaConnection mediaConnection = this.controller;
        // The session token can be read only after the browser has connected, so the controller
        // cannot be built earlier in connect2.
        MediaControllerCompat obj = new MediaControllerCompat(mediaConnection.context, mediaConnection.browser.getSessionToken());
        obj.registerCallback(mediaConnection.controllerCallback);
        mediaConnection.mediaController = obj;
        ConnectionListener connectionListener = mediaConnection.listener;
        if (connectionListener != null) {
            connectionListener.onConnected(obj);
        }
    }

    /**
     * Failure and suspension leave the connection's browser and controller fields as they are.
     */
    @Override
    public final void onConnectionFailed() {
    }

    @Override
    public final void onConnectionSuspended() {
    }
}

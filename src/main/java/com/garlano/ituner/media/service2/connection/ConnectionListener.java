/*
 * Callback pair for MediaConnection: onConnected receives the newly built controller, and
 * onDisconnected follows session destruction.
 */
package com.garlano.ituner.media.service2.connection;

import android.support.v4.media.session.MediaControllerCompat;

public interface ConnectionListener {

    void onConnected(MediaControllerCompat mediaController);

    void onDisconnected();
}

/*
 * Forwards session events from the MediaControllerCompat to every PlaybackListener on the
 * MediaConnection, in list order. When the session is destroyed, each listener first gets a null
 * playback state, and then the connection's ConnectionListener is told of the disconnect.
 */
package com.garlano.ituner.media.service2.connection;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.Iterator;

public final class ControllerCallback extends MediaControllerCompat.Callback {

    public final MediaConnection connection;

    public ControllerCallback(MediaConnection mediaConnection) {
        this.connection = mediaConnection;
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        // Iterates the live ArrayList, so a listener that adds or removes listeners during the
        // call makes the iterator throw ConcurrentModificationException.
        Iterator<PlaybackListener> it = this.connection.playbackListeners.iterator();
        while (it.hasNext()) {
            it.next().onMetadataChanged(metadata);
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        Iterator<PlaybackListener> it = this.connection.playbackListeners.iterator();
        while (it.hasNext()) {
            it.next().onPlaybackStateChanged(state);
        }
    }

    @Override
    public final void onSessionDestroyed() {
        Iterator<PlaybackListener> it = this.connection.playbackListeners.iterator();
        while (it.hasNext()) {
            // A null state tells each listener that the session no longer has any playback state.
            it.next().onPlaybackStateChanged(null);
        }
        // Requires the connection's listener to be set; with a null listener this line throws
        // NullPointerException.
        connection.listener.onDisconnected();
    }
}

/*
 * Manages one connection from the app to MediaService2 through MediaBrowserCompat. connect
 * registers a PlaybackListener and starts a browser if none exists. BrowserConnectionCallback then
 * creates the MediaControllerCompat, whose events ControllerCallback fans out to
 * playbackListeners. disconnect unregisters the controller callback and drops both the browser and
 * the controller, so a later connect builds a fresh browser.
 */
package com.garlano.ituner.media.service2.connection;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.garlano.ituner.media.service2.MediaService2;

import java.util.ArrayList;

public final class MediaConnection {
    public MediaBrowserCompat browser;
    public final BrowserConnectionCallback browserCallback;
    public final Context context;
    public final ControllerCallback controllerCallback;
    public MediaControllerCompat mediaController;
    public ConnectionListener listener;
    /**
     * Listeners survive disconnect; only connect removes and re-adds a given listener.
     */
    public final ArrayList playbackListeners;

    public MediaConnection(Context context) {
        this.context = context;
        this.browserCallback = new BrowserConnectionCallback(this);
        this.controllerCallback = new ControllerCallback(this);
        this.playbackListeners = new ArrayList();
    }

    /**
     * A listener added while a controller exists is primed at once with the current state and
     * metadata instead of waiting for the next change; before connection it simply waits.
     */
    public final void addPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListeners.add(playbackListener);
        MediaControllerCompat obj = this.mediaController;
        if (obj != null) {
            playbackListener.onPlaybackStateChanged(obj.getPlaybackState());
            playbackListener.onMetadataChanged(obj.getMetadata());
        }
    }

    /** Connects with a listener that follows the playback state and metadata (the mini player). */
    public final void connect(PlaybackListener playbackListener) {
        // Removing first keeps a listener that connects twice from being held, and notified,
        // twice.
        this.playbackListeners.remove(playbackListener);
        addPlaybackListener(playbackListener);
        connect2();
    }

    public final void connect2() {
        // Does nothing while a browser exists, even one still connecting, so repeated calls start
        // only one connection.
        if (this.browser == null) {
            Context context = this.context;
            MediaBrowserCompat obj = new MediaBrowserCompat(context, new ComponentName(context, MediaService2.class), this.browserCallback, null);
            this.browser = obj;
            obj.connect();
        }
    }

    public final void disconnect() {
        MediaControllerCompat obj = this.mediaController;
        if (obj != null) {
            obj.unregisterCallback(this.controllerCallback);
        }
        this.mediaController = null;
        MediaBrowserCompat mediaBrowser = this.browser;
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        this.browser = null;
    }
}

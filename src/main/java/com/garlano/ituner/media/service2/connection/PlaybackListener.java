/*
 * Receives the session's metadata and playback state; ControllerCallback passes a null state when
 * the session is destroyed.
 */
package com.garlano.ituner.media.service2.connection;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackListener {

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onPlaybackStateChanged(PlaybackStateCompat state);
}

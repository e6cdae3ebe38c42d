/*
 * Wraps one ExoPlayer reference in a Serializable holder; the reference is set once in the
 * constructor and cannot change.
 */
package com.cyleren;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.Serializable;

public final class PlayerHolder implements Serializable {

    public final ExoPlayer player;

    public PlayerHolder(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }
}

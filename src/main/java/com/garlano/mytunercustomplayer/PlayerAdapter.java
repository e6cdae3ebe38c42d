/*
 * Contract the player layer uses to load a stream, control playback, seek, set volume and read
 * position, duration and buffering state.
 */
package com.garlano.mytunercustomplayer;

public interface PlayerAdapter {
    boolean isBuffering();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void pause();

    void play();

    void prepare2(long j, boolean z);

    void reset();

    void seekTo(long j);

    void seekToDefaultPosition();

    void setDataSource(String uri, String seedKey, String uuid, String contentType);

    void setVolume(float v);
}

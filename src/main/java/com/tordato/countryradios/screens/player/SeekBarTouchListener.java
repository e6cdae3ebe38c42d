/*
 * Lets the user drag the playback seek bar without the progress tick in PlayerMessageHandler
 * fighting the drag. While the user drags, isScrubbing stays set, and positionMs follows the bar
 * only for user changes. On release, the bar's progress becomes the seek target sent to the media
 * controller.
 */
package com.tordato.countryradios.screens.player;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

public final class SeekBarTouchListener implements SeekBar.OnSeekBarChangeListener {
    public final SlidingPlayerActivity activity;

    public SeekBarTouchListener(SlidingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.activity.positionMs = progress;
        }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.isScrubbing = true;
    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SlidingPlayerActivity slidingPlayerActivity = this.activity;
        MediaControllerCompat mediaController = slidingPlayerActivity.getMediaControllerCompat();
        if (mediaController != null) {
            SlidingPlayerActivity slidingPlayerActivity2 = this.activity;
            // Marked pending before seekTo, so the tick keeps the chosen position instead of stale
            // playback state; it is not cleared here.
            slidingPlayerActivity2.isSeekPending = true;
            slidingPlayerActivity2.seekTargetMs = seekBar.getProgress();
            mediaController.getTransportControls().seekTo(this.activity.seekTargetMs);
        }
        // Cleared even without a controller, in which case no seek is sent.
        this.activity.isScrubbing = false;
    }
}

/*
 * Applies every volume-bar change, whether from the user or set in code, directly to the music
 * stream's volume.
 */
package com.tordato.countryradios.screens.player;

import android.media.AudioManager;
import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SlidingPlayerActivity activity;

    public VolumeSeekListener(SlidingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audioManager = this.activity.audioManager;
        // Stream 3 is AudioManager.STREAM_MUSIC; flags 0 shows no system volume panel.
        audioManager.setStreamVolume(3, progress, 0);
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

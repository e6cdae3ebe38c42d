package com.garlano.ituner.media.service2.dependencies.volume;

import ads_mobile_sdk.a7;

import android.app.Application;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.PlaybackController;
import com.garlano.ituner.media.service2.VolumeUpdater;

import kotlin.t;

import kotlinx.coroutines.f0;

/**
 * Reports music-stream volume changes to the playback controller, with their direction and level.
 */
public final class VolumeObserver extends ContentObserver {
    public final t audioManagerLazy;
    public int lastVolume;
    public final float maxVolume;
    public final a7 serviceHolder;

    public VolumeObserver(Handler handler, Application application, a7 serviceHolder) {
        super(handler);
        this.serviceHolder = serviceHolder;
        SystemServiceFactory systemServiceFactory = new SystemServiceFactory(application, 0);

        t lazy = new t(systemServiceFactory);
        this.audioManagerLazy = lazy;
        // Stream 3 is AudioManager.STREAM_MUSIC. The maximum is read once here and treated as
        // fixed afterwards.
        this.lastVolume = ((AudioManager) lazy.getValue()).getStreamVolume(3);
        this.maxVolume = ((AudioManager) lazy.getValue()).getStreamMaxVolume(3);

    }

    @Override
    public final void onChange(boolean selfChange) {
        t lazy = this.audioManagerLazy;
        int streamVolume = ((AudioManager) lazy.getValue()).getStreamVolume(3);
        int i = this.lastVolume;
        // Callbacks that leave the volume unchanged are ignored, so repeated notifications send
        // nothing.
        if (streamVolume != i) {
            boolean z = streamVolume > i;
            // Float division gives the fraction: 7 of 15 steps is about 0.47, not integer 0.
            float volumeFraction = streamVolume / this.maxVolume;
            PlaybackController playbackControllerCompat = ((MediaService2) this.serviceHolder.b_3).playbackCoordinator;
            if (playbackControllerCompat != null) {
                f0.F(playbackControllerCompat, null, null, new VolumeUpdater(playbackControllerCompat, z, volumeFraction, null), 3);
            }
            // Updated even with no controller, so the next change compares against the current
            // level.
            this.lastVolume = streamVolume;
        }
    }
}

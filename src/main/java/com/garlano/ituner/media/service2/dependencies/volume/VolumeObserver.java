/*
 * Watches for changes to the music stream volume (stream 3) and turns each real change into a
 * volume update on the service's playback controller. The observer remembers the last level it
 * saw, so callbacks that leave the level unchanged do nothing, and it reports both the direction
 * of a change and the new level as a fraction of the stream's maximum.
 */
package com.garlano.ituner.media.service2.dependencies.volume;

import android.app.Application;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.PlaybackController;
import com.garlano.ituner.media.service2.VolumeUpdaterKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VolumeObserver extends ContentObserver {
    public final Lazy audioManagerLazy;
    public int lastVolume;
    public final float maxVolume;
    public final MediaService2 service;

    public VolumeObserver(Handler handler, Application application, MediaService2 service) {
        super(handler);
        this.service = service;
        SystemServiceFactory systemServiceFactory = new SystemServiceFactory(application, 0);

        Lazy lazy = LazyKt.lazy(systemServiceFactory);
        this.audioManagerLazy = lazy;
        // Both reads force the lazy AudioManager during construction, so the lazy only serves to
        // reuse one instance afterwards; the starting level seeds the comparison in onChange.
        this.lastVolume = ((AudioManager) lazy.getValue()).getStreamVolume(3);
        this.maxVolume = ((AudioManager) lazy.getValue()).getStreamMaxVolume(3);

    }

    @Override
    public final void onChange(boolean selfChange) {
        Lazy lazy = this.audioManagerLazy;
        int streamVolume = ((AudioManager) lazy.getValue()).getStreamVolume(3);
        int i = this.lastVolume;
        if (streamVolume != i) {
            boolean z = streamVolume > i;
            // maxVolume is a float, so this divides in floating point: level 7 of 15 gives about
            // 0.467, not 0.
            float volumeFraction = streamVolume / this.maxVolume;
            PlaybackController playbackControllerCompat = this.service.playbackCoordinator;
            if (playbackControllerCompat != null) {
                BuildersKt.launch(playbackControllerCompat, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> VolumeUpdaterKt.updateVolume(playbackControllerCompat, z, volumeFraction, (Continuation) continuation));
            }
            // The level is stored even when no controller exists, so that change is not replayed
            // on a later callback.
            this.lastVolume = streamVolume;
        }
    }
}

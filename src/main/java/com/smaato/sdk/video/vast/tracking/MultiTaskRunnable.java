/*
 * Holds a task id and two objects, and when run, uses the id to choose one call and casts the two
 * objects to that call's parameter types. Every id except 2 forwards to a single static method of
 * a tracker, ad network, storage or media class, while id 2 does its work inline on a vast player.
 * The class keeps no state beyond its three final fields, so one instance makes the same call with
 * the same arguments each time run() is invoked.
 */
package com.smaato.sdk.video.vast.tracking;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;

import androidx.core.util.Consumer;

import com.google.common.util.concurrent.g0;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.speedchecker.android.sdk.Models.Passive.PState;
import com.speedchecker.android.sdk.d.a.k;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.internal.load.i;
import com.vungle.ads.internal.load.l;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.ui.view.n;
import com.vungle.ads.internal.ui.z;
import com.vungle.ads.internal.util.p_2;
import com.vungle.ads.internal.y2;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.audio.AudioManagerCompat;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.analytics.MediaMetricsListener;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Ids 0 to 28 have their own case, and any other value, negative ones included, reaches the
     * SphericalGLSurfaceView default.
     */
    public final int taskId;

    /**
     * The required types of the two arguments are fixed by taskId, and a wrong pairing only fails
     * with a ClassCastException when run() casts them.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The id comes first here, whereas DispatchRunnable takes it last after three objects.
     */
    public MultiTaskRunnable(int taskId, Object firstArg, Object secondArg) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Each task id selects one deferred call made with the two stored arguments
        switch (taskId) {
            // Example: id 1 passes firstArg as a VastErrorTracker and secondArg as a String to
            // VastErrorTracker.a.
            case 0: VastBeaconTracker.a((VastBeaconTracker) firstArg, (Set) secondArg); return;
            case 1: VastErrorTracker.a((VastErrorTracker) firstArg, (String) secondArg); return;
            case 2: {
                com.smaato.sdk.video.vast.vastplayer.a player = (com.smaato.sdk.video.vast.vastplayer.a) firstArg;
                Runnable action = (Runnable) secondArg;
                // d is set to FALSE before action runs, and action is called without a null check,
                // so a null action throws NullPointerException after d has already changed.
                player.d.set(Boolean.FALSE);
                action.run();
                return;
            }
            case 3: VastElementView.g((VastElementView) firstArg, (String) secondArg); return;
            case 4: com.speedchecker.android.sdk.b.a.d.b((Context) firstArg, (Handler) secondArg); return;
            // Case 5 expects secondArg to be a PState array, not a single PState or a list.
            case 5: k.a((k) firstArg, (PState[]) secondArg); return;
            case 6: TappxBanner.b((TappxBanner) firstArg, (AdRequest) secondArg); return;
            case 7: TTAppEventLogger.i((TTAppEventLogger) firstArg, (TTAppEventLogger.FlushReason) secondArg); return;
            case 8: UnityAdsImplementation.b((IUnityAdsLoadListener) firstArg, (String) secondArg); return;
            case 9: SdkProperties.c((InitializationListener) firstArg, (String) secondArg); return;
            case 10: SdkProperties.b((IUnityAdsInitializationListener) firstArg, (String) secondArg); return;
            case 11: com.vungle.ads.internal.load.c.a((i) firstArg, (com.vungle.ads.internal.model.b) secondArg); return;
            case 12: com.vungle.ads.internal.load.k.a((l) firstArg, (Throwable) secondArg); return;
            // Case 13 casts secondArg to HashMap, so another Map implementation holding the same
            // entries fails the cast.
            case 13: FilePreferences.a((File) firstArg, (HashMap) secondArg); return;
            case 14: com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c) firstArg, (Consumer) secondArg); return;
            // Cases 13 and 15 both take a File first, but 15 expects a String where 13 expects a
            // HashMap.
            case 15: com.vungle.ads.internal.session.b.a((File) firstArg, (String) secondArg); return;
            case 16: z.a((n) firstArg, (String) secondArg); return;
            case 17: p_2.a((String) firstArg, (kotlin.jvm.functions.k) secondArg); return;
            case 18: y2.a((BidTokenCallback) firstArg, (kotlin.i) secondArg); return;
            case 19: MraidAdView.e((MraidAdView) firstArg, (String) secondArg); return;
            case 20: SimpleBasePlayer.k((SimpleBasePlayer) firstArg, (g0) secondArg); return;
            case 21: AudioManagerCompat.a((Context) firstArg, (ConditionVariable) secondArg); return;
            // Ids 22 to 26 all reach MediaMetricsListener, one id per platform metrics event type:
            // network, playback metrics, track change, playback state and playback error.
            case 22: MediaMetricsListener.d((MediaMetricsListener) firstArg, (NetworkEvent) secondArg); return;
            case 23: MediaMetricsListener.c((MediaMetricsListener) firstArg, (PlaybackMetrics) secondArg); return;
            case 24: MediaMetricsListener.b((MediaMetricsListener) firstArg, (TrackChangeEvent) secondArg); return;
            case 25: MediaMetricsListener.a((MediaMetricsListener) firstArg, (PlaybackStateEvent) secondArg); return;
            case 26: MediaMetricsListener.e((MediaMetricsListener) firstArg, (PlaybackErrorEvent) secondArg); return;
            case 27: AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) firstArg, (String) secondArg); return;
            // Casts to the AudioSink.Listener and AudioSink.AudioTrackConfig types but calls a
            // static method on DefaultAudioSink.
            case 28: DefaultAudioSink.b((AudioSink.Listener) firstArg, (AudioSink.AudioTrackConfig) secondArg); return;
            // Reached by id 29 and by every other id not listed, so this fallback assumes a
            // SphericalGLSurfaceView and a SurfaceTexture.
            default: SphericalGLSurfaceView.b((SphericalGLSurfaceView) firstArg, (SurfaceTexture) secondArg);
        }
    }
}

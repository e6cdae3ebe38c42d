package com.tordato.countryradios.screens.player;

import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.tordato.countryradios.databinding.PlayerControlsBinding;
import com.garlano.ituner.utils.TimeFormatter;
import com.google.android.exoplayer2.util.d0;
import com.google.common.collect.v0;
import com.ironsource.adqualitysdk.sdk.adapters.qi;
import com.ironsource.adqualitysdk.sdk.adapters.zh;
import com.cyleren.AnalyticsEvent;
import com.cyleren.BufferingSample;
import com.cyleren.CustomBandwidthMeter;
import com.cyleren.MediaResource;
import com.cyleren.MediaSourceHolder;
import com.cyleren.PlayerConfig2;
import com.cyleren.PlayerHolder;
import com.cyleren.ProbeSession;
import com.cyleren.RequiredStringRule;
import com.cyleren.SdkHelper;
import com.cyleren.SessionListener;
import com.cyleren.TestMetadata;
import com.cyleren.VideoJobRunnable;
import com.cyleren.VideoMeasurement;
import com.cyleren.VideoPlayer;
import com.cyleren.VideoPlayerInfo;
import com.cyleren.VideoTestState;
import com.cyleren.sdk.common.measurements.videotest.media3.Media3AnalyticsListener;
import com.cyleren.sdk.common.measurements.videotest.media3.Media3EventListenerImpl;
import com.cyleren.sdk.common.measurements.videotest.media3.Media3VideoListenerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes each message by kind, and target is cast to a different type per kind. Kind 0 expects a
 * WeakReference to a SlidingPlayerActivity, kinds 1 and 2 DRM objects, kind 3 a codec handler,
 * kind 4 the queue handled in handleQueuedActions, and any other kind a VideoPlayer.
 */
public final class PlayerMessageHandler extends Handler {

    // Selects which kind of target this handler serves.
    public final int kind;
    public final Object target;

    /**
     * With kind 0 the caller must pass a WeakReference, because case 0 casts target to one; the
     * activity constructor at the bottom does this itself.
     */
    public PlayerMessageHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only what == 1 is handled here; everything else goes to the base Handler.
     */
    private final void handleQueuedActions(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        zh queue = (zh) this.target;
        zh.j = (zh.k + 1) % 128;
        while (true) {
            int size;
            qi[] actions;
            // The pending list is copied and cleared while holding the lock on queue.b, so nothing
            // added concurrently is lost between the copy and the clear.
            synchronized ((HashMap) queue.b) {
                size = ((ArrayList) queue.e).size();
                if (size <= 0) {
                    break;
                }
                actions = new qi[size];
                ((ArrayList) queue.e).toArray(actions);
                ((ArrayList) queue.e).clear();
            }
            if (size > 0) {
                qi action = actions[0];
                throw null;
            }
        }
        int counter = zh.j + 85;
        zh.k = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }


    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0: {
                // The activity is held weakly. Once it has been collected, the tick is not
                // rescheduled, so the progress loop stops by itself.
                SlidingPlayerActivity activity = (SlidingPlayerActivity) ((WeakReference) this.target).get();
                if (activity == null) return;
                if (message.what == 1) {
                    PlaybackStateCompat state = activity.playbackState;
                    if (state != null) {
                        // Extrapolates from the last reported position. For example, position
                        // 10,000 ms at speed 1.0 with 500 ms elapsed gives 10,500 ms.
                        long elapsedSince = SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime();
                        long interpolated = state.getPosition() + (long) (state.getPlaybackSpeed() * (float) elapsedSince);
                        long buffered = state.getBufferedPosition();

                        // While the user drags the bar, or a seek has not yet been confirmed, the
                        // user's position is kept so the thumb does not jump back.
                        if (!activity.isScrubbing && !activity.isSeekPending && interpolated > 0) {
                            activity.positionMs = interpolated;
                        }

                        long totalMs = activity.durationMs;
                        // The position counts only in the range [1, durationMs). With an unknown
                        // or zero duration the bar text is left alone and the buffered mark is
                        // cleared.
                        boolean isValidPosition = activity.positionMs >= 1
                                && activity.positionMs < totalMs;

                        if (isValidPosition) {
                            long positionSeconds = activity.positionMs / 1000;
                            String timeText = TimeFormatter.formatDuration(positionSeconds);
                            PlayerControlsBinding binding = activity.binding;
                            TextView subtitleText = binding.subtitleText;
                            ProgressBar seekBar = binding.seekBar;
                            subtitleText.setText(timeText);
                            seekBar.setProgress((int) activity.positionMs);
                            seekBar.setSecondaryProgress((int) buffered);
                        } else {
                            PlayerControlsBinding binding = activity.binding;
                            binding.seekBar.setSecondaryProgress(0);
                        }

                        activity.highlightCurrentTranscript();
                    }

                    // Reschedules even when no playback state exists yet, so updates start as soon
                    // as one arrives.
                    activity.scheduleProgressTick();
                }
                return;
            }
            case 1: {
                // The message carries a (request, response) pair. A response can be a byte array
                // or an Exception.
                Pair pair = (Pair) message.obj;
                Object request = pair.first;
                Object response = pair.second;
                int what = message.what;
                if (what != 0) {
                    if (what == 1) {
                        com.google.android.exoplayer2.drm.c drmSession = (com.google.android.exoplayer2.drm.c) this.target;
                        // Identity comparison with the pending request drops responses to
                        // superseded requests; clearing it makes a repeat delivery a no-op.
                        if (request == drmSession.w && drmSession.d()) {
                            drmSession.w = null;
                            if (response instanceof Exception) {
                                drmSession.f((Exception) response, false);
                            } else {
                                try {
                                    byte[] responseData = (byte[]) response;
                                    byte[] keySetId = drmSession.b.provideKeyResponse(drmSession.u, responseData);
                                    // The stored key set id is replaced only when one already
                                    // exists and the new one is non-empty.
                                    if (drmSession.v != null && keySetId != null && keySetId.length != 0) {
                                        drmSession.v = keySetId;
                                    }
                                    // State 4 is the value that case 2 requires before acting on a
                                    // session.
                                    drmSession.o = 4;
                                    com.google.android.exoplayer2.util.c dispatchers = drmSession.h;
                                    Set listeners;
                                    synchronized (dispatchers.a) {
                                        listeners = dispatchers.c;
                                    }
                                    for (com.google.android.exoplayer2.drm.k listener : (Set<com.google.android.exoplayer2.drm.k>) listeners) {
                                        listener.a();
                                    }
                                } catch (Exception e) {
                                    drmSession.f(e, true);
                                }
                            }
                        }
                    }
                } else {
                    com.google.android.exoplayer2.drm.c drmSession = (com.google.android.exoplayer2.drm.c) this.target;
                    com.google.android.exoplayer2.drm.e provisioning = drmSession.c;
                    // Provisioning replies are accepted in state 2 as well as whenever d() holds.
                    if (request == drmSession.x && (drmSession.o == 2 || drmSession.d())) {
                        drmSession.x = null;
                        if (response instanceof Exception) {
                            provisioning.t((Exception) response, false);
                        } else {
                            try {
                                drmSession.b.provideProvisionResponse((byte[]) response);
                            } catch (Exception e) {
                                provisioning.t(e, true);
                                return;
                            }
                            provisioning.c = null;
                            HashSet pendingSessions = (HashSet) provisioning.b_3;
                            // Iterates a snapshot taken before the set is cleared, so sessions
                            // added to the set during the loop are not visited here.
                            v0 snapshot = v0.q(pendingSessions);
                            pendingSessions.clear();
                            com.google.common.collect.a sessionIterator = snapshot.listIterator(0);
                            while (sessionIterator.hasNext()) {
                                com.google.android.exoplayer2.drm.c session = (com.google.android.exoplayer2.drm.c) sessionIterator.next();
                                // Only sessions for which g() holds are resumed after
                                // provisioning.
                                if (session.g()) {
                                    session.c(true);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                // A null session id is ignored.
                byte[] sessionId = (byte[]) message.obj;
                if (sessionId == null) {
                    return;
                }
                Iterator it = ((com.google.android.exoplayer2.drm.f) this.target).m_2.iterator();
                while (it.hasNext()) {
                    com.google.android.exoplayer2.drm.c session = (com.google.android.exoplayer2.drm.c) it.next();
                    // i() is called on every session visited, including those before the match.
                    session.i();
                    if (Arrays.equals(session.u, sessionId)) {
                        // The first session with a matching id ends the search. It is acted on
                        // only for what == 2 and state 4.
                        if (message.what != 2 || session.o != 4) {
                            return;
                        }
                        int ignored = d0.a_4;
                        session.c(false);
                        return;
                    }
                }
                return;
            }
            case 3: {
                com.google.android.exoplayer2.mediacodec.d codecHandler = (com.google.android.exoplayer2.mediacodec.d) this.target;
                Object pooled = null;
                int what = message.what;
                if (what == 0) {
                    com.google.android.exoplayer2.mediacodec.c params = (com.google.android.exoplayer2.mediacodec.c) message.obj;
                    int index = params.a;
                    int size = params.b;
                    long presentationTimeUs = params.d;
                    int flags = params.e;
                    try {
                        // Errors are not thrown on this thread. They are parked in codecHandler.d
                        // for the owner to pick up.
                        codecHandler.a.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                    } catch (RuntimeException e) {
                        AtomicReference pendingError = codecHandler.d;
                        // Keeps the first error only: the loop stops once any error is stored and
                        // never overwrites one.
                        while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {}
                    }
                    pooled = params;
                } else if (what == 1) {
                    com.google.android.exoplayer2.mediacodec.c params = (com.google.android.exoplayer2.mediacodec.c) message.obj;
                    int index = params.a;
                    MediaCodec.CryptoInfo cryptoInfo = params.c;
                    long presentationTimeUs = params.d;
                    int flags = params.e;
                    try {
                        Object lock = com.google.android.exoplayer2.mediacodec.d.h;
                        // Secure queueing is serialized through a lock shared by all instances.
                        synchronized (lock) {
                            codecHandler.a.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                        }
                    } catch (RuntimeException e) {
                        AtomicReference pendingError = codecHandler.d;
                        while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {}
                    }
                    pooled = params;
                } else if (what != 2) {
                    AtomicReference pendingError = codecHandler.d;
                    // An unknown message code is recorded as a pending error whose message is the
                    // code.
                    IllegalStateException error = new IllegalStateException(String.valueOf(message.what));
                    while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {}
                } else {
                    codecHandler.e.c();
                }
                // Parameter objects go back to the shared pool after both queue paths, including
                // when queueing failed.
                if (pooled != null) {
                    ArrayDeque pool = com.google.android.exoplayer2.mediacodec.d.g;
                    synchronized (pool) {
                        pool.add(pooled);
                    }
                }
                return;
            }
            case 4:
                handleQueuedActions(message);
                return;
            default: {
                // Any other kind treats target as a VideoPlayer and dispatches on what: 0 prepares
                // playback, 1 duration, 2 position, 3 buffering, 4 error.
                super.handleMessage(message);
                Bundle data = message.getData();
                int what = message.what;
                if (what == 0) {
                    Objects.toString(data);
                    VideoPlayerInfo videoPlayerInfo = (VideoPlayerInfo) data.getSerializable("video_player");
                    VideoTestState testState = (VideoPlayer) this.target;
                    PlayerHolder playerHolder = videoPlayerInfo.playerHolder;
                    // Sends volume 0.0 under message 7 before the listeners and media source are
                    // set up.
                    Bundle volumeBundle = new Bundle();
                    volumeBundle.putFloat("volume_value", 0.0f);
                    testState.sendMessage(7, volumeBundle);
                    VideoPlayer videoPlayer = (VideoPlayer) this.target;
                    // Each setup step re-checks stopped, so a stop during preparation skips the
                    // remaining player messages.
                    if (!videoPlayer.stopped.get()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("event_listener", new Media3EventListenerImpl(videoPlayer));
                        bundle.putSerializable("video_listener", new Media3VideoListenerImpl(videoPlayer));
                        PlayerConfig2 playerConfig2 = videoPlayer.playerConfig;
                        // The analytics listener is attached only for ADAPTIVE formats or when
                        // analytics is enabled.
                        if (playerConfig2.format.contains("ADAPTIVE") || playerConfig2.analyticsEnabled) {
                            bundle.putSerializable("analytics_listener", new Media3AnalyticsListener(videoPlayer));
                        }
                        videoPlayer.sendMessage(1, bundle);
                    }
                    VideoPlayer videoPlayer1 = (VideoPlayer) this.target;
                    videoPlayer1.threadFactory.newThread(new VideoJobRunnable(videoPlayer1, 1)).start();
                    MediaResource mediaResource = (MediaResource) data.getSerializable("video_resource");
                    VideoPlayer videoPlayer2 = (VideoPlayer) this.target;
                    VideoMeasurement videoMeasurement = videoPlayer2.currentMeasurement;
                    if (videoMeasurement != null) {
                        TestMetadata testMetadata = videoMeasurement.testMetadata;
                        // A measurement without video-test metadata is rejected rather than run.
                        if ((testMetadata != null ? testMetadata.videoTest : null) == null) {
                            throw new IllegalStateException("VideoJob : VideoTest should not be null.");
                        }
                    }
                    if (!videoPlayer2.stopped.get()) {
                        MediaSourceHolder mediaSourceHolder;
                        switch (videoPlayer2.resolveType(mediaResource)) {
                            case DASH: {
                                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                        .setUserAgent("exoPlayer");
                                DashMediaSource dashMediaSource = new DashMediaSource.Factory(httpDataSourceFactory)
                                        .createMediaSource(videoPlayer2.mediaItemFor(mediaResource));
                                mediaSourceHolder = new MediaSourceHolder(dashMediaSource);
                                break;
                            }
                            case HLS: {
                                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                        .setUserAgent("exoPlayer");
                                HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(httpDataSourceFactory)
                                        .createMediaSource(videoPlayer2.mediaItemFor(mediaResource));
                                mediaSourceHolder = new MediaSourceHolder(hlsMediaSource);
                                break;
                            }
                            default: {
                                String userAgent = Util.getUserAgent(videoPlayer2.context, "exoPlayer");
                                TransferListener defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(videoPlayer2.context).build();
                                // The custom meter is used only for ADAPTIVE formats with settings
                                // mode 3; otherwise the default meter is used.
                                TransferListener transferListener = videoPlayer2.playerConfig.format.contains("ADAPTIVE") && videoPlayer2.settings.mode == 3
                                        ? new CustomBandwidthMeter(null, new HashMap<>(), 2000, Clock.DEFAULT, false, null)
                                        : defaultBandwidthMeter;
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(videoPlayer2.context, userAgent,
                                        transferListener);
                                ProgressiveMediaSource.Factory progressiveFactory = new ProgressiveMediaSource.Factory(dataSourceFactory,
                                        new DefaultExtractorsFactory());
                                BaseMediaSource source = progressiveFactory.createMediaSource(MediaItem.fromUri(Uri.parse(mediaResource.uri)));
                                // Such a resource carries a second URI, and both sources are
                                // merged to play together.
                                if (mediaResource instanceof RequiredStringRule) {
                                    ProgressiveMediaSource secondSource = progressiveFactory.createMediaSource(MediaItem.fromUri(Uri.parse(((RequiredStringRule) mediaResource).value)));
                                    source = new MergingMediaSource(new MediaSource[]{source, secondSource});
                                }
                                mediaSourceHolder = new MediaSourceHolder(source);
                                break;
                            }
                        }
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("media_source", mediaSourceHolder);
                        // The built source is handed to the player as message 3.
                        videoPlayer2.sendMessage(3, bundle2);
                    }
                } else if (what == 1) {
                    VideoPlayer videoPlayer = (VideoPlayer) this.target;
                    if (videoPlayer.durationProbe != null) {
                        long durationMs = data.getLong("video_duration");
                        ((VideoTestState) videoPlayer.durationProbe.target).durationMs = durationMs;
                    }
                } else if (what == 2) {
                    Objects.toString(data);
                    if (((VideoPlayer) this.target).probeSession != null) {
                        long positionMs = data.getLong("video_current_position");
                        ProbeSession probeSession = ((VideoPlayer) this.target).probeSession;
                        VideoTestState videoTestState = ((VideoJobRunnable) probeSession.job).testState;
                        videoTestState.lastPositionMs = positionMs;
                        // A position of -1 is stored but neither reported nor checked against the
                        // interrupt threshold.
                        if (positionMs != -1) {
                            SdkHelper sdkHelper = videoTestState.sdk;
                            if (sdkHelper != null) {
                                VideoMeasurement measurement = (VideoMeasurement) sdkHelper.measurement;
                                if (measurement.reporting) {
                                    SessionListener sessionListener = measurement.sessionListener;
                                    if (sessionListener != null) {
                                        String sessionName = measurement.sessionName;
                                        long measurementId = measurement.measurementId();
                                        long taskId = measurement.taskId;
                                        String taskName = measurement.taskName;
                                        long currentTimeMillis = System.currentTimeMillis();
                                        TestMetadata testMetadata = measurement.testMetadata;
                                        // When metadata is absent, the test start is reported as
                                        // 0.
                                        long testStartMs = testMetadata != null ? testMetadata.startTimeMs : 0L;
                                        sessionListener.onEvent(sessionName,
                                                new AnalyticsEvent(measurementId, taskId, (String) sdkHelper.name, "VIDEO", taskName,
                                                        currentTimeMillis, positionMs, testStartMs));
                                    }
                                }
                            }
                            if (positionMs > 0) {
                                VideoTestState videoTestState1 = ((VideoJobRunnable) probeSession.job).testState;
                                // Reaching the threshold ends the test once. The stopped check
                                // keeps later position updates from finishing it again.
                                if (positionMs >= videoTestState1.interruptThresholdMs && !videoTestState1.stopped.get()) {
                                    VideoPlayer player = ((VideoJobRunnable) probeSession.job).testState;
                                    player.sendMessage(10, null);
                                    player.interrupted = Boolean.FALSE;
                                    player.reportEvent("INTENTIONAL_INTERRUPT", null);
                                    player.finish();
                                }
                            }
                        }
                    }
                } else if (what == 3) {
                    if (((VideoPlayer) this.target).bufferingJob != null) {
                        int bufferedPercent = data.getInt("video_buffered_percentage_value");
                        VideoTestState videoTestState = ((VideoJobRunnable) ((VideoPlayer) this.target).bufferingJob.runnable).testState;
                        synchronized (videoTestState.samples) {
                            // Only a new maximum is recorded. For example, updates of 20, 20 and
                            // 35 yield two samples, and a drop back to 10 adds none.
                            if (bufferedPercent > videoTestState.maxBufferedPercent) {
                                videoTestState.maxBufferedPercent = bufferedPercent;
                                videoTestState.samples.add(new BufferingSample(bufferedPercent, videoTestState.startTimeMs));
                            }
                        }
                    }
                } else if (what == 4) {
                    VideoPlayer videoPlayer3 = (VideoPlayer) this.target;
                    videoPlayer3.reportError(data.getString("video_player_exception"), "PLAYER_EXCEPTION");
                }
                return;
            }
        }
    }

    /**
     * Holds the activity weakly so that pending ticks do not keep a destroyed activity alive.
     */
    public PlayerMessageHandler(Looper looper, SlidingPlayerActivity activity) {
        super(looper);
        this.kind = 0;
        this.target = new WeakReference<>(activity);
    }
}

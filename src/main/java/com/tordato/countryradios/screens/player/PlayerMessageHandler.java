package com.tordato.countryradios.screens.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordato.countryradios.databinding.PlayerControlsBinding;
import com.garlano.ituner.utils.TimeFormatter;

import java.lang.ref.WeakReference;

/**
 * Routes each message by kind. Kind 0, the player's progress tick, expects a WeakReference to a
 * SlidingPlayerActivity.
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
                            ProgressBar seekBar = binding.seekbarMain;
                            subtitleText.setText(timeText);
                            seekBar.setProgress((int) activity.positionMs);
                            seekBar.setSecondaryProgress((int) buffered);
                        } else {
                            PlayerControlsBinding binding = activity.binding;
                            binding.seekbarMain.setSecondaryProgress(0);
                        }

                        activity.highlightCurrentTranscript();
                    }

                    // Reschedules even when no playback state exists yet, so updates start as soon
                    // as one arrives.
                    activity.scheduleProgressTick();
                }
                return;
            }
            // The other kinds served ExoPlayer2's DRM and media-codec handlers (1 to 3: Media3
            // keeps DefaultDrmSession, DefaultDrmSessionManager's provisioning and the codec
            // buffer enqueuer package-private and runs these handlers itself), the pending
            // broadcasts of ironsource's zh, a copy of LocalBroadcastManager (4: zh stays held
            // out, its strings need the missing decoder qi.B) and the measurement SDK's video-test
            // player (default: needs the held-out SdkHelper; VideoPlayer and its player thread
            // are in no file). Nothing in the running app creates those kinds.
            default:
                super.handleMessage(message);
                return;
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

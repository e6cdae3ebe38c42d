/*
 * Plays a stream URL through a media3 ExoPlayer set up for audio only, behind the PlayerAdapter
 * calls. setDataSource only stores the URL. prepare2 then picks a media source factory from the
 * URL's inferred content type, registers the listener, prepares, seeks and applies the
 * play-when-ready flag. play and pause just flip that flag, and the query methods read the
 * player's state. reset stops playback, clears the items and detaches the listener, so prepare2
 * must run again afterwards. release2 also frees the equalizer held by effectsHost and the player
 * itself, after which the object cannot be reused.
 */
package com.garlano.mytunercustomplayer.exoplayer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import android.content.Context;
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException;

import java.util.Collections;

public final class ExoPlayerAdapter implements com.garlano.mytunercustomplayer.PlayerAdapter {

    /**
     * Built once in the constructor and shared by every method; release2 frees it, so no call may
     * follow release2.
     */
    public final ExoPlayer player;

    /**
     * Created in the constructor but registered only by prepare2, and unregistered by reset and
     * release2.
     */
    public final ExoPlayerListener playerListener;
    /**
     * Holder of the equalizer that release2 disables, releases and clears.
     */
    public final TunesDatabaseAccessor effectsHost;

    /**
     * Both callbacks are set to null by release2, so the adapter drops its references to them on
     * teardown.
     */
    public TunesDatabaseAccessor playerCallback;
    public TunesDatabaseAccessor uriErrorCallback;

    /**
     * Raised by prepare2 and seekToDefaultPosition; this class only ever sets it to true.
     */
    public boolean seekToDefault;

    /**
     * Reset to empty by the constructor, prepare2 and reset.
     */
    public String mContentId = "";

    /**
     * Written only by setDataSource and read by prepare2, so setDataSource must be called before
     * prepare2.
     */
    public String streamUrl;

    public ExoPlayerAdapter(Context context, TunesDatabaseAccessor equalizerHost) {
        effectsHost = equalizerHost;
        mContentId = "";

        AdaptiveTrackSelection.Factory trackFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackFactory);

        // WAKE_MODE_NETWORK keeps wake and Wi-Fi locks while playing, so a stream keeps loading
        // with the screen off.
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();
        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();

        int numRenderers = player.getRendererCount();

        // Audio-only playback: disable every video renderer
        for (int i = 0; i < numRenderers; i++) {
            int type = player.getRendererType(i);
            if (type == C.TRACK_TYPE_VIDEO) {
                parametersBuilder.setRendererDisabled(i, true);
            }
        }
        // The builder changes take effect only once they are handed back to the selector here.
        trackSelector.setParameters(parametersBuilder);

        // Playback does not start on its own; prepare2 or play must set the flag.
        player.setPlayWhenReady(false);

        // The listener is not attached to the player yet; prepare2 attaches it.
        playerListener = new ExoPlayerListener(this);
    }

    public final void release2() {
        // The listener is detached before it is destroyed, so no later player event reaches it.
        player.removeListener(playerListener);
        playerListener.onDestroy();
        this.playerCallback = null;
        this.uriErrorCallback = null;
        TunesDatabaseAccessor host = effectsHost;
        // The equalizer is disabled and released before the reference is cleared, and the player
        // is released last.
        AudioEffect equalizer = (Equalizer) host.equalizer;
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
        }
        host.equalizer = null;
        player.release();
    }

    @Override
    public final void prepare2(long positionToSeek, boolean playWhenReady) {
        mContentId = "";
        // Re-added on every prepare because reset removes it.
        player.addListener(playerListener);
        seekToDefault = true;
        Uri uri = Uri.parse(streamUrl);
        // Connects and reads time out after 8000 ms, and redirects that switch between http and
        // https are followed.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(null)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);
        // The type is inferred from the URI. A path ending in .m3u8 gives HLS, .mpd gives DASH and
        // an rtsp scheme gives RTSP. An unrecognised path falls to CONTENT_TYPE_OTHER and gets a
        // progressive source.
        int type = Util.inferContentType(uri);
        MediaSource.Factory factory;
        switch (type) {
            case C.CONTENT_TYPE_SS:
                factory = new SsMediaSource.Factory(dataSourceFactory);
                break;
            case C.CONTENT_TYPE_DASH:
                factory = new DashMediaSource.Factory(dataSourceFactory);
                break;
            case C.CONTENT_TYPE_HLS:
                factory = new HlsMediaSource.Factory(dataSourceFactory);
                break;
            case C.CONTENT_TYPE_OTHER:
                factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                break;
            case C.CONTENT_TYPE_RTSP:
                // RTSP loads over its own transport, so the HTTP data source factory is not passed
                // in.
                factory = new RtspMediaSource.Factory();
                break;
            default:
                // A type value not listed above aborts before the player is given any source.
                throw new UnsupportedStreamTypeException(type);

        }
        // Requires at least 10 retries of a failing load before an error is reported.
        factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(10));
        MediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(streamUrl));
        // Passing false keeps the player's current position; the explicit seek below then sets it.
        player.setMediaSources(Collections.singletonList(mediaSource), false);
        player.prepare();
        // A negative value such as -1 starts at the source's default position; 0 or more is a
        // position in milliseconds.
        if (positionToSeek < 0) {
            player.seekToDefaultPosition();
        } else {
            player.seekTo(positionToSeek);
        }
        // This is applied last, so with true, playback begins once enough data is buffered.
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public final void setDataSource(String uri, String seedKey, String uuid, String contentType) {
        streamUrl = uri;
    }

    @Override
    public final boolean isBuffering() {
        return player.getPlaybackState() == ExoPlayer.STATE_BUFFERING;
    }

    @Override
    public final long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        return player.getDuration();
    }

    @Override
    public final boolean isPlaying() {
        // Buffering counts as playing when play was requested, while idle and ended count as
        // stopped. For example, playWhenReady true in STATE_BUFFERING returns true.
        if (!player.getPlayWhenReady()) {
            return false;
        }
        int state = player.getPlaybackState();
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return true;
            case ExoPlayer.STATE_ENDED:
                return false;
            case ExoPlayer.STATE_IDLE:
                return false;
            case ExoPlayer.STATE_READY:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public final void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public final void reset() {
        // After these steps the player has no media and no listener, so prepare2 is needed before
        // play can produce sound.
        player.stop();
        player.clearMediaItems();
        player.setPlayWhenReady(false);
        mContentId = "";
        player.removeListener(playerListener);
        mContentId = "";
    }

    @Override
    public final void seekTo(long milis) {
        player.seekTo(milis);
    }

    @Override
    public final void seekToDefaultPosition() {
        seekToDefault = true;
        player.seekToDefaultPosition();
    }

    @Override
    public final void setVolume(float volume) {
        player.setVolume(volume);
    }
}

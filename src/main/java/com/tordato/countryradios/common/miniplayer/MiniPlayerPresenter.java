/*
 * Drives the mini player bar from the media session. The constructor opens a MediaConnection whose
 * listener, a MediaCallbackDispatcher, holds this presenter only by weak reference, and it
 * registers the presenter as the view's actions listener. updateView reads the controller's
 * metadata, or falls back to the last played station from the application. It then sets the
 * loading and playing animations, the play/pause icon, title, subtitle, artwork, favorite star and
 * bar visibility. MiniPlayerControlClickListener reads the public fields directly, and the
 * favorites and user content dependencies are created lazily on first use.
 */
package com.tordato.countryradios.common.miniplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.compose.runtime.snapshots.f;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.garlano.ituner.MainThreadPoster;
import com.garlano.ituner.application.activities.MediaCallbackDispatcher;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.media.service2.DispatchingReceiver;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable;
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.garlano.ituner.repositories.DependencyProvider;
import com.garlano.ituner.repositories.MediaItemMapper;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.applovin.impl.sdk.x;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;


public final class MiniPlayerPresenter {

    /**
     * Serves as the Context for intents, dialogs and preferences, and as the fragment host for the
     * premium dialog.
     */
    public final MainActivity activity;
    public final MediaConnection mediaConnection;
    public final MiniPlayer2026View view;
    /**
     * Kotlin Lazy fields: each dependency is built on the first getValue and reused afterwards.
     */
    public final Lazy favoritesRepositoryLazy;
    public final Lazy userContentUseCaseLazy;
    /**
     * LiveData holding the last played station, taken from the application at construction; its
     * value is read as a NonSeekableItem and may be null.
     */
    public final MutableLiveData currentStation;
    public final Lazy settingsLazy;
    public final MainThreadPoster playbackListener;
    public final Handler handler;
    public final com.ad4game.admobadapter.a adsAdapter;
    public final DispatchingReceiver progressTicker;

    public MiniPlayerPresenter(MainActivity activity, MiniPlayer2026View miniPlayer) {
        this.activity = activity;
        this.view = miniPlayer;
        MediaConnection mediaConnection = new MediaConnection(activity);
        // The dispatcher holds this presenter only weakly, so the connection's listener does not
        // by itself keep the presenter reachable.
        MediaCallbackDispatcher mediaCallbackDispatcher = new MediaCallbackDispatcher(new WeakReference(this), 1);
        mediaConnection.listener = mediaCallbackDispatcher;
        // Connecting starts here, and every reader of mediaController in this presenter and the
        // click listener null-checks it.
        mediaConnection.connect(mediaCallbackDispatcher);
        this.mediaConnection = mediaConnection;
        this.favoritesRepositoryLazy = LazyKt.lazy(new DependencyProvider(4));
        this.userContentUseCaseLazy = LazyKt.lazy(new f(this, 24));
        CountryRadiosApplication.Companion.getClass();
        CountryRadiosApplication application = CountryRadiosApplication.instance;
        this.currentStation = application.getLastPlayedRadio();
        this.settingsLazy = LazyKt.lazy(new DependencyProvider(5));
        this.playbackListener = new MainThreadPoster(this, 1);
        this.handler = new Handler(Looper.getMainLooper());
        this.adsAdapter = new com.ad4game.admobadapter.a(this, 4);
        this.progressTicker = new DispatchingReceiver(this, 3);
        // MiniPlayerControlClickListener acts through this presenter.
        miniPlayer.setActionsListener(this);
    }

    /**
     * Worked cases: 3725000 ms is 3725 s, that is 1 h 2 m 5 s, giving "01:02:05"; 65000 ms gives
     * "01:05", since the hours field is dropped when it is zero.
     */
    public static String formatDuration(long millis) {
        long sec = millis / 1000;
        // Negative input clamps to "00:00" instead of printing minus signs.
        if(sec < 0) {
            sec = 0;
        }
        long h = sec / 3600;
        long m = (sec % 3600) / 60;
        long s = sec % 60;
        if(h > 0) {
            return String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{h, m, s}, 3));
        }
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{m, s}, 2));
    }

    /** A tap on the bar or its open button opens the full-screen player. */
    public final void openPlayer() {
        activity.startActivity(new Intent(activity, SlidingPlayerActivity.class));
    }

    /**
     * Exactly one of the two toggles is visible: firstToggle with the in-app purchase,
     * fourthToggle without it.
     */
    public final void updateButtons() {
        // The purchase flag is read at call time, so the two buttons keep their visibility until
        // the next call.
        if(com.garlano.ituner.AppContext.instance.adEventTracker.hasBoughtInApp()) {
            ((ImageButton) this.view.binding.sixthView).setVisibility(View.GONE);
            ((ImageButton) this.view.binding.thirdView).setVisibility(View.VISIBLE);
        }
        else {
            ((ImageButton) this.view.binding.sixthView).setVisibility(View.VISIBLE);
            ((ImageButton) this.view.binding.thirdView).setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the whole bar from the current session and station on each call; nothing is
     * cached between calls.
     */
    public final void updateView() {
        MiniPlayer2026View miniPlayer = this.view;
        com.garlano.coreprovider.ads.databinding.MultiLayoutBinding multiLayoutBinding = miniPlayer.binding;
        MediaConnection mediaConnection = this.mediaConnection;
        MediaControllerCompat mediaController = mediaConnection.mediaController;
        MediaMetadataCompat metadata = mediaController == null ? null : mediaController.getMetadata();
        MediaServiceDisplayPlayable displayPlayable = null;
        // Metadata takes priority: the display item is built from the session's display title,
        // subtitle and icon URI, and the stored station is used only when there is no metadata.
        if(metadata != null) {
            displayPlayable = new MediaServiceDisplayPlayable(MediaSessionMapper.toMediaId(metadata), metadata.getString("android.media.metadata.DISPLAY_TITLE"), metadata.getString("android.media.metadata.DISPLAY_SUBTITLE"), metadata.getString("android.media.metadata.DISPLAY_ICON_URI"));
        }
        if(displayPlayable == null) {
            NonSeekableItem station = (NonSeekableItem)this.currentStation.getValue();
            if(station != null) {
                displayPlayable = MediaSessionMapper.toDisplayPlayable(station, null);
            }
        }
        // state stays null without a controller or playback state, and then none of the animation
        // branches below run.
        Integer state = null;
        if(mediaController != null) {
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            state = playbackState == null ? null : playbackState.getState();
        }
        // Branch for state 8 (STATE_CONNECTING).
        if(state != null && (int)state == 8) {
            ((FrameLayout)multiLayoutBinding.group).clearAnimation();
            // The error group goes away while connecting.
            ((FrameLayout)multiLayoutBinding.group).setVisibility(View.GONE);
            LottieAnimationView secondAnimation = (LottieAnimationView)multiLayoutBinding.secondView;
            secondAnimation.playAnimation();
            miniPlayer.stopAnimation();
        }
        else if(state != null && (int)state == 3) {
            // Branch for state 3 (STATE_PLAYING): the flag is set before the bars animation is
            // loaded and tinted, and the second view is reset to its first frame.
            miniPlayer.animationActive = true;
            ((LottieAnimationView)multiLayoutBinding.firstView).setAnimation(R.raw.miniplayer_bars_on);
            miniPlayer.tintPlayingAnimation();
            LottieAnimationView firstAnimation = (LottieAnimationView)multiLayoutBinding.firstView;
            firstAnimation.playAnimation();
            ((LottieAnimationView)multiLayoutBinding.secondView).cancelAnimation();
            ((LottieAnimationView)multiLayoutBinding.secondView).setProgress(0.0f);
        }
        else if(state != null && (int)state == 7) {
            ((LottieAnimationView)multiLayoutBinding.secondView).cancelAnimation();
            ((LottieAnimationView)multiLayoutBinding.secondView).setProgress(0.0f);
            miniPlayer.stopAnimation();
            ((FrameLayout)multiLayoutBinding.group).clearAnimation();
            // Error state: fade the root back in.
            View root = (FrameLayout)multiLayoutBinding.group;
            x endAction = new x(miniPlayer, 4);
            root.setAlpha(0.0f);
            root.setVisibility(View.VISIBLE);
            // The group fades from alpha 0 to 1 over 300 ms, and endAction runs once the fade
            // ends.
            root.animate().alpha(1.0f).setDuration(300L).withEndAction(endAction);
        }
        else if(state != null && (int)state == 2 || state != null && (int)state == 1) {
            ((LottieAnimationView)multiLayoutBinding.secondView).cancelAnimation();
            ((LottieAnimationView)multiLayoutBinding.secondView).setProgress(0.0f);
            miniPlayer.stopAnimation();
        }
        // Icon, text, artwork and star are updated only with a controller; without one, only the
        // visibility at the end changes.
        if(mediaController != null) {
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            // A missing playback state maps to 0, which falls to the default play icon.
            int stateValue = playbackState == null ? 0 : playbackState.getState();
            switch(stateValue) {
                case 2: {
                    ((ImageButton)multiLayoutBinding.fifthView).setImageResource(R.drawable.cr_miniplayer_play);
                    break;
                }
                // Playing, buffering (6) and connecting (8) show pause; paused and every other
                // state show play.
                case 3: 
                case 6: {
                    ((ImageButton)multiLayoutBinding.fifthView).setImageResource(R.drawable.cr_miniplayer_pause);
                    break;
                }
                case 8: {
                    ((ImageButton)multiLayoutBinding.fifthView).setImageResource(R.drawable.cr_miniplayer_pause);
                    break;
                }
                default: {
                    ((ImageButton)multiLayoutBinding.fifthView).setImageResource(R.drawable.cr_miniplayer_play);
                }
            }
            // With a controller but nothing to show, only the artwork resets to the default icon,
            // and the title and subtitle keep their previous text.
            if(displayPlayable == null) {
                Picasso.get().load(R.drawable.old_icon_stations_white).into(((ShapeableImageView)multiLayoutBinding.seventhView));
            }
            else {
                String title = displayPlayable.getTitle();
                String subtitle = displayPlayable.getSubtitle();
                String artworkUrl = displayPlayable.getArtworkUrl();
                multiLayoutBinding.firstText.setVisibility(View.VISIBLE);
                multiLayoutBinding.secondText.setVisibility(View.VISIBLE);
                multiLayoutBinding.firstText.setText(title);
                multiLayoutBinding.secondText.setText(subtitle);
                // A blank URL loads the bundled station icon; otherwise that icon is shown as the
                // Picasso placeholder until the artwork loads.
                if(!StringsKt.isBlank(artworkUrl)) {
                    Picasso.get().load(artworkUrl).placeholder(R.drawable.old_icon_stations_white).into(((ShapeableImageView)multiLayoutBinding.seventhView));
                }
                else {
                    Picasso.get().load(R.drawable.old_icon_stations_white).into(((ShapeableImageView)multiLayoutBinding.seventhView));
                }
                // Runs after the texts are set, so for a podcast episode the time text it passes
                // to setSubtitle comes last.
                this.updateSubtitle();
                MediaItemMapper mediaItemMapper = (MediaItemMapper)this.favoritesRepositoryLazy.getValue();
                SessionMapping mediaId = displayPlayable.getMediaId();
                mediaItemMapper.getClass();
                // The star follows the shown item's mapping. For the station fallback, that
                // mapping comes from toDisplayPlayable.
                this.updateFavoriteIcon(MediaItemMapper.isFavorite(mediaId));
            }
        }
        // The bar is shown whenever there is something to display, including the station fallback
        // with no controller connected.
        miniPlayer.setPlayerVisible(displayPlayable != null);
    }

    /**
     * Only swaps the star drawable for the value passed in; the favorite store is not consulted
     * here.
     */
    public final void updateFavoriteIcon(boolean isFavorite) {
        MiniPlayer2026View miniPlayer = this.view;
        miniPlayer.getClass();
        ImageButton favoriteButton = (ImageButton)miniPlayer.binding.fourthView;
        favoriteButton.setImageResource((isFavorite ? R.drawable.cr_miniplayer_star_yes : R.drawable.cr_miniplayer_star_no));
    }

    /**
     * Does nothing without a controller, or when the metadata maps to no session mapping or to
     * anything other than a podcast episode.
     */
    public final void updateSubtitle() {
        MediaConnection mediaConnection = this.mediaConnection;
        MediaControllerCompat mediaController = mediaConnection.mediaController;
        if(mediaController == null) {
            return;
        }
        SessionMapping sessionMapping = MediaSessionMapper.toMediaId(mediaController.getMetadata());
        if(sessionMapping != null) {
            if(sessionMapping instanceof PodcastEpisodeId) {
                MediaMetadataCompat metadata = mediaController.getMetadata();
                // MediaMetadataCompat.getLong returns 0 for a missing key, so an absent duration
                // shows the dashed placeholder.
                long duration = metadata == null ? 0L : metadata.getLong("android.media.metadata.DURATION");
                MiniPlayer2026View miniPlayer = this.view;
                if(duration <= 0L) {
                    miniPlayer.setSubtitle("--:-- / --:--");
                }
                else {
                    PlaybackStateCompat playbackState = mediaController.getPlaybackState();
                    // Worked case: position 65000 and duration 3725000 give "01:05 / 01:02:05";
                    // each side picks its own format.
                    long position = playbackState == null ? 0L : playbackState.getPosition();
                    miniPlayer.setSubtitle(MiniPlayerPresenter.formatDuration(position) + " / " + MiniPlayerPresenter.formatDuration(duration));
                }
            }
        }
    }
}

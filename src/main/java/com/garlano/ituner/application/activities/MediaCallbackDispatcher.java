/*
 * Routes media-session connection and playback callbacks to one of many screens, chosen by the
 * kind code fixed at construction. For kinds 0 to 11 the target is a WeakReference, and a callback
 * is dropped once its referent has been collected. Larger kinds hold the player activity directly.
 * On the list screens a metadata change stores a SessionMapping and a playback change stores an
 * "active" flag (connecting, buffering or playing). Each callback then refreshes the adapter with
 * the value it just stored paired with the last value the other callback stored. Kind 7 ignores
 * both media callbacks, and only kinds 0 and 1 respond to a connect.
 */
package com.garlano.ituner.application.activities;

import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garlano.ituner.media.service2.AlarmService;
import com.garlano.ituner.media.service2.connection.ConnectionListener;
import com.garlano.ituner.media.service2.connection.PlaybackListener;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsFragment;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.tordato.countryradios.screens.podcasts.PodcastEpisodeAdapter;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;

import java.lang.ref.WeakReference;


public final class MediaCallbackDispatcher implements ConnectionListener, PlaybackListener {
    /**
     * Selects the switch branch in every callback. It also decides whether target is read as a
     * WeakReference (0 to 11) or used directly as the player activity (metadata and playback
     * callbacks for any other value).
     */
    public final int kind;
    /**
     * Either a WeakReference to a screen or presenter, or the player activity itself, depending on
     * kind. The casts in each branch rely on that pairing.
     */
    public final Object target;

    public MediaCallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        switch (this.kind) {
            case 0:
                // get() returns null once the activity has been collected, and the update is then
                // skipped without error.
                AlarmActivity activity = (AlarmActivity) ((WeakReference) this.target).get();
                if (activity != null) {
                    int i = AlarmActivity.UNSET;
                    activity.updateNowPlaying();
                    return;
                }
                return;
            case 1:
                MiniPlayerPresenter presenter = (MiniPlayerPresenter) ((WeakReference) this.target).get();
                if (presenter == null) {
                    return;
                }
                presenter.updateView();
                return;
            case 2:
                FavoritesRecentsFragment fragment = (FavoritesRecentsFragment) ((WeakReference) this.target).get();
                if (fragment != null) {
                    // This screen is refreshed through postListState instead of an adapter, after
                    // the new mapping is stored on the fragment.
                    fragment.mediaMapping = MediaSessionMapper.toMediaId(metadata);
                    FavoritesRecentsFragment.postListState(fragment);
                    return;
                }
                return;
            case 3:
                NearMeFragment fragment2 = (NearMeFragment) ((WeakReference) this.target).get();
                if (fragment2 != null) {
                    SessionMapping mediaIdentifier = MediaSessionMapper.toMediaId(metadata);
                    fragment2.sessionMapping = mediaIdentifier;
                    TabItemAdapter tabItemAdapter = fragment2.adapter;
                    // When the adapter does not exist yet, the mapping is still stored, so the
                    // next playback callback passes it on.
                    if (tabItemAdapter != null) {
                        // The flag passed here is the one the playback callback last wrote into
                        // permissionRequested. The adapter always gets the newest mapping together
                        // with the last known active flag.
                        tabItemAdapter.updateSelectedItem(fragment2.permissionRequested, mediaIdentifier);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                RecentsFragment2 fragment3 = (RecentsFragment2) ((WeakReference) this.target).get();
                if (fragment3 != null) {
                    SessionMapping mediaIdentifier2 = MediaSessionMapper.toMediaId(metadata);
                    fragment3.sessionMapping = mediaIdentifier2;
                    TabItemAdapter tabItemAdapter2 = fragment3.tabAdapter;
                    if (tabItemAdapter2 != null) {
                        // isRefreshing is the field the playback callback fills with the active
                        // flag, so it pairs with the new mapping here.
                        tabItemAdapter2.updateSelectedItem(fragment3.isRefreshing, mediaIdentifier2);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                HomeTabItemFragment fragment4 = (HomeTabItemFragment) ((WeakReference) this.target).get();
                if (fragment4 != null) {
                    SessionMapping mediaIdentifier3 = MediaSessionMapper.toMediaId(metadata);
                    fragment4.mediaSessionMapping = mediaIdentifier3;
                    TabItemAdapter tabItemAdapter3 = fragment4.adapter;
                    if (tabItemAdapter3 != null) {
                        // wasStarted carries the active flag written by the playback callback.
                        tabItemAdapter3.updateSelectedItem(fragment4.wasStarted, mediaIdentifier3);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PodcastDetailFragment fragment5 = (PodcastDetailFragment) ((WeakReference) this.target).get();
                if (fragment5 != null) {
                    SessionMapping mediaIdentifier4 = MediaSessionMapper.toMediaId(metadata);
                    fragment5.sessionMapping = mediaIdentifier4;
                    PodcastEpisodeAdapter podcastEpisodeAdapter = fragment5.episodesAdapter;
                    if (podcastEpisodeAdapter != null) {
                        // Podcast episodes go through their own adapter, but the pairing is the
                        // same: isFavorite holds the active flag from the playback callback.
                        podcastEpisodeAdapter.updateSelectedMedia(fragment5.isFavorite, mediaIdentifier4);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                // Kind 7 ignores metadata changes, and playback changes too.
                return;
            case 8:
                RegionDetailFragment fragment6 = (RegionDetailFragment) ((WeakReference) this.target).get();
                if (fragment6 != null) {
                    SessionMapping mediaIdentifier5 = MediaSessionMapper.toMediaId(metadata);
                    fragment6.sessionMapping = mediaIdentifier5;
                    TabItemAdapter tabItemAdapter4 = fragment6.adapter;
                    if (tabItemAdapter4 != null) {
                        // getGridMode() reads back the active flag that the playback callback
                        // stores with setGridMode.
                        tabItemAdapter4.updateSelectedItem(fragment6.getGridMode(), mediaIdentifier5);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                SearchFragment fragment7 = (SearchFragment) ((WeakReference) this.target).get();
                if (fragment7 != null) {
                    fragment7.mapping = MediaSessionMapper.toMediaId(metadata);
                    // Search results are refreshed by reposting the search state rather than
                    // through an adapter call.
                    SearchFragment.postSearchState(fragment7);
                    return;
                }
                return;
            case 10:
                WorldPlayablesFragment fragment8 = (WorldPlayablesFragment) ((WeakReference) this.target).get();
                if (fragment8 != null) {
                    SessionMapping mediaIdentifier6 = MediaSessionMapper.toMediaId(metadata);
                    fragment8.sessionMapping = mediaIdentifier6;
                    TabItemAdapter tabItemAdapter5 = fragment8.stationAdapter;
                    if (tabItemAdapter5 != null) {
                        // isReady is where the playback callback keeps the active flag for this
                        // screen.
                        tabItemAdapter5.updateSelectedItem(fragment8.isReady, mediaIdentifier6);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                WorldPlayablesFilterListFragment fragment9 = (WorldPlayablesFilterListFragment) ((WeakReference) this.target).get();
                if (fragment9 != null) {
                    SessionMapping mediaIdentifier7 = MediaSessionMapper.toMediaId(metadata);
                    fragment9.sessionMapping = mediaIdentifier7;
                    TabItemAdapter tabItemAdapter6 = fragment9.adapter;
                    if (tabItemAdapter6 != null) {
                        // As with the region screen, isGridMode() returns the active flag stored
                        // by the playback callback's setGridMode.
                        tabItemAdapter6.updateSelectedItem(fragment9.isGridMode(), mediaIdentifier7);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Here target is the activity itself, not a WeakReference, so there is no null
                // check and the activity is held strongly.
                SlidingPlayerActivity playerActivity = (SlidingPlayerActivity) this.target;
                // On a metadata change the progress bar and transcript are refreshed every time.
                // The playback path updates the progress bar only when playing or paused, and
                // never touches the transcript.
                playerActivity.refreshPlayerUi();
                playerActivity.updateProgressBar();
                SlidingPlayerActivity.updateTranscript(playerActivity);
                playerActivity.scheduleAutoFlip();
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Every branch that reads z assigns it first, so this initial true is never seen.
        boolean z = true;
        switch (this.kind) {
            case 0:
                AlarmActivity activity = (AlarmActivity) ((WeakReference) this.target).get();
                if (activity != null) {
                    int i = AlarmActivity.UNSET;
                    activity.updateNowPlaying();
                    return;
                }
                return;
            case 1:
                MiniPlayerPresenter presenter = (MiniPlayerPresenter) ((WeakReference) this.target).get();
                if (presenter == null) {
                    return;
                }
                presenter.updateView();
                return;
            case 2:
                FavoritesRecentsFragment fragment = (FavoritesRecentsFragment) ((WeakReference) this.target).get();
                if (fragment != null) {
                    // Unlike the other list screens, this branch ignores the state argument and
                    // reads the controller's current state. With no controller, nothing is stored
                    // or posted.
                    MediaControllerCompat mediaController = fragment.connection.mediaController;
                    if (mediaController != null) {
                        PlaybackStateCompat playbackState = mediaController.getPlaybackState();
                        if (playbackState != null) {
                            int stateCode = playbackState.getState();
                            // Active means connecting, buffering or playing. For example, a
                            // buffering state gives true and a paused or stopped state gives
                            // false.
                            z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                        } else {
                            // A controller with no playback state yet counts as inactive.
                            z = false;
                        }
                        // isEditMode is the field that receives the active flag on this screen.
                        fragment.isEditMode = z;
                        FavoritesRecentsFragment.postListState(fragment);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                NearMeFragment fragment2 = (NearMeFragment) ((WeakReference) this.target).get();
                if (fragment2 != null) {
                    // A null state counts as inactive, so a missing state clears any highlight.
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment2.permissionRequested = z;
                    TabItemAdapter tabItemAdapter = fragment2.adapter;
                    if (tabItemAdapter != null) {
                        // The new flag is paired with the mapping last stored by the metadata
                        // callback, which may still be unset if no metadata has arrived.
                        tabItemAdapter.updateSelectedItem(z, fragment2.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                RecentsFragment2 fragment3 = (RecentsFragment2) ((WeakReference) this.target).get();
                if (fragment3 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment3.isRefreshing = z;
                    TabItemAdapter tabItemAdapter2 = fragment3.tabAdapter;
                    if (tabItemAdapter2 != null) {
                        tabItemAdapter2.updateSelectedItem(z, fragment3.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                HomeTabItemFragment fragment4 = (HomeTabItemFragment) ((WeakReference) this.target).get();
                if (fragment4 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment4.wasStarted = z;
                    TabItemAdapter tabItemAdapter3 = fragment4.adapter;
                    if (tabItemAdapter3 != null) {
                        tabItemAdapter3.updateSelectedItem(z, fragment4.mediaSessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PodcastDetailFragment fragment5 = (PodcastDetailFragment) ((WeakReference) this.target).get();
                if (fragment5 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment5.isFavorite = z;
                    PodcastEpisodeAdapter podcastEpisodeAdapter = fragment5.episodesAdapter;
                    if (podcastEpisodeAdapter != null) {
                        podcastEpisodeAdapter.updateSelectedMedia(z, fragment5.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                return;
            case 8:
                RegionDetailFragment fragment6 = (RegionDetailFragment) ((WeakReference) this.target).get();
                if (fragment6 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    // The flag is stored through setGridMode, and the metadata path reads it back
                    // with getGridMode().
                    fragment6.setGridMode(z);
                    TabItemAdapter tabItemAdapter4 = fragment6.adapter;
                    if (tabItemAdapter4 != null) {
                        tabItemAdapter4.updateSelectedItem(z, fragment6.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                SearchFragment fragment7 = (SearchFragment) ((WeakReference) this.target).get();
                if (fragment7 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    // wasPlaying holds the active flag before the search state is reposted.
                    fragment7.wasPlaying = z;
                    SearchFragment.postSearchState(fragment7);
                    return;
                }
                return;
            case 10:
                WorldPlayablesFragment fragment8 = (WorldPlayablesFragment) ((WeakReference) this.target).get();
                if (fragment8 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment8.isReady = z;
                    TabItemAdapter tabItemAdapter5 = fragment8.stationAdapter;
                    if (tabItemAdapter5 != null) {
                        tabItemAdapter5.updateSelectedItem(z, fragment8.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                WorldPlayablesFilterListFragment fragment9 = (WorldPlayablesFilterListFragment) ((WeakReference) this.target).get();
                if (fragment9 != null) {
                    if (state != null) {
                        int stateCode = state.getState();
                        z = stateCode == PlaybackStateCompat.STATE_CONNECTING || stateCode == PlaybackStateCompat.STATE_BUFFERING || stateCode == PlaybackStateCompat.STATE_PLAYING;
                    } else {
                        z = false;
                    }
                    fragment9.setGridMode(z);
                    TabItemAdapter tabItemAdapter6 = fragment9.adapter;
                    if (tabItemAdapter6 != null) {
                        tabItemAdapter6.updateSelectedItem(z, fragment9.sessionMapping);
                        return;
                    }
                    return;
                }
                return;
            default:
                SlidingPlayerActivity playerActivity = (SlidingPlayerActivity) this.target;
                // The state is stored even when it is null, so the player always sees the latest
                // report.
                playerActivity.playbackState = state;
                // A pending seek is cleared only when a non-null state reports a position within
                // 2000 ms of the target. For example, with a target of 60000, a position of 61500
                // (difference 1500) clears it and resets the target to -1, while 57000 (difference
                // 3000) leaves it pending.
                if (playerActivity.isSeekPending && state != null) {
                    if (Math.abs(state.getPosition() - playerActivity.seekTargetMs) < 2000) {
                        playerActivity.isSeekPending = false;
                        playerActivity.seekTargetMs = -1L;
                    }
                } else {
                    // With no seek pending, or with a null state, the pending flag is cleared, but
                    // seekTargetMs keeps its value.
                    playerActivity.isSeekPending = false;
                }
                playerActivity.refreshPlayerUi();
                // The progress bar is updated only for playing or paused states. Buffering,
                // connecting, stopped and null states leave it as it is.
                if ((state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) || (state != null && state.getState() == PlaybackStateCompat.STATE_PAUSED)) {
                    playerActivity.updateProgressBar();
                }
                // scheduleAutoFlip runs on every playback report, including a null state.
                playerActivity.scheduleAutoFlip();
                return;
        }
    }

    @Override
    public void onConnected(MediaControllerCompat controller) {
        switch (this.kind) {
            case 0:
                AlarmActivity alarmActivity = (AlarmActivity) ((WeakReference) this.target).get();
                if (alarmActivity != null) {
                    // Once the session is connected, the alarm service is stopped before the
                    // now-playing view is refreshed.
                    alarmActivity.stopService(new Intent(alarmActivity, AlarmService.class));
                    alarmActivity.updateNowPlaying();
                    return;
                }
                return;
            case 1:
                MiniPlayerPresenter miniPlayerPresenter = (MiniPlayerPresenter) ((WeakReference) this.target).get();
                if (miniPlayerPresenter != null) {
                    // On connect the mini player redraws immediately, instead of waiting for the
                    // first metadata or playback callback.
                    miniPlayerPresenter.updateView();
                    return;
                }
                return;
            default:
                PreferencesFragment prefFrag = (PreferencesFragment) ((WeakReference) this.target).get();
                return;
        }
    }

    @Override
    public void onDisconnected() {
        // No kind changes any state on disconnect. Each branch returns whether or not its target
        // is still reachable.
        switch (this.kind) {
            case 0:
                if (((AlarmActivity) ((WeakReference) this.target).get()) != null) {
                    return;
                }
                return;
            case 1:
                return;
            default:
                PreferencesFragment prefFrag = (PreferencesFragment) ((WeakReference) this.target).get();
                return;
        }
    }
}

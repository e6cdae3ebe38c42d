/*
 * Keeps a fragment's list highlighting in step with a media session connection. The int kind picks
 * the type of fragment held in the weak reference: 0 is a NearMeFragment, 1 a RecentsFragment2, 2
 * a HomeTabItemFragment, and any other value a PodcastDetailFragment. On connect, each branch
 * reads the controller's playback state and metadata, stores a playing flag and a SessionMapping
 * on the fragment, and then passes those two values to the fragment's adapter if one exists. On
 * disconnect the first three kinds reset both values, while the podcast kind re-reads its own
 * connection's controller.
 */
package com.tordato.countryradios.screens.home.nearme;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garlano.ituner.media.service2.connection.ConnectionListener;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.tordato.countryradios.screens.podcasts.PodcastEpisodeAdapter;

import java.lang.ref.WeakReference;

public final class NearMeMediaCallback implements ConnectionListener {
    /**
     * Selects the branch in both callbacks and also the class the referent is cast to. A kind that
     * does not match the live referent's class makes the cast throw ClassCastException.
     */
    public final int kind;
    /**
     * Holds the fragment weakly, so this listener does not keep it reachable. Once the fragment is
     * collected, get() returns null and every branch returns without doing anything.
     */
    public final WeakReference reference;

    public NearMeMediaCallback(WeakReference weakReference, int kind) {
        this.kind = kind;
        this.reference = weakReference;
    }

    /**
     * Each kind runs the same four steps: derive the playing flag, derive the mapping from
     * metadata, store both on the fragment, then push them to its adapter.
     */
    @Override // com.garlano.ituner.media.service2.connection.ConnectionListener
    public final void onConnected(MediaControllerCompat mediaControllerCompat) {
        switch (this.kind) {
            case 0: {
                Object obj = this.reference.get();
                if (obj != null) {
                    NearMeFragment nearMeFragment = (NearMeFragment) obj;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    // Starts false, so a null playback state, or any state outside the three
                    // listed, leaves the item shown as not playing. For example, state 3 gives
                    // true and state 2 gives false.
                    boolean playing = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        // connecting, buffering or playing
                        if (state == 8 || state == 6 || state == 3) {
                            playing = true;
                        }
                    }
                    // The flag is written to the fragment first, and the adapter call then reads
                    // it back from this field, so the field and the adapter get the same value.
                    nearMeFragment.permissionRequested = playing;
                    // The mapping comes from the controller's metadata at connect time and is
                    // stored on the fragment even when there is no adapter.
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    nearMeFragment.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = nearMeFragment.adapter;
                    // The adapter can be null, for example after NearMeAction action 0 clears it.
                    // In that case only the fragment fields change.
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(nearMeFragment.permissionRequested, mediaId);
                    }
                    return;
                }
                return;
            }
            // Same logic for recents, except the flag goes into isRefreshing and the adapter is
            // tabAdapter.
            case 1: {
                Object obj = this.reference.get();
                if (obj != null) {
                    RecentsFragment2 recentsFragment2 = (RecentsFragment2) obj;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean playing = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        // connecting, buffering or playing
                        if (state == 8 || state == 6 || state == 3) {
                            playing = true;
                        }
                    }
                    recentsFragment2.isRefreshing = playing;
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    recentsFragment2.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = recentsFragment2.tabAdapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(recentsFragment2.isRefreshing, mediaId);
                    }
                    return;
                }
                return;
            }
            // Same logic for the home tab, storing the values into wasStarted and
            // mediaSessionMapping.
            case 2: {
                Object obj = this.reference.get();
                if (obj != null) {
                    HomeTabItemFragment homeTabItemFragment = (HomeTabItemFragment) obj;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean playing = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        // connecting, buffering or playing
                        if (state == 8 || state == 6 || state == 3) {
                            playing = true;
                        }
                    }
                    homeTabItemFragment.wasStarted = playing;
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    homeTabItemFragment.mediaSessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = homeTabItemFragment.adapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(homeTabItemFragment.wasStarted, mediaId);
                    }
                    return;
                }
                return;
            }
            // Every kind other than 0, 1 or 2 lands here. The episode adapter takes
            // updateSelectedMedia instead of updateSelectedItem.
            default: {
                Object obj = this.reference.get();
                if (obj != null) {
                    PodcastDetailFragment podcastDetailFragment = (PodcastDetailFragment) obj;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean playing = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        // connecting, buffering or playing
                        if (state == 8 || state == 6 || state == 3) {
                            playing = true;
                        }
                    }
                    podcastDetailFragment.isFavorite = playing;
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    podcastDetailFragment.sessionMapping = mediaId;
                    PodcastEpisodeAdapter podcastEpisodeAdapter = podcastDetailFragment.episodesAdapter;
                    if (podcastEpisodeAdapter != null) {
                        podcastEpisodeAdapter.updateSelectedMedia(podcastDetailFragment.isFavorite, mediaId);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override // com.garlano.ituner.media.service2.connection.ConnectionListener
    public final void onDisconnected() {
        // Only kinds 0, 1 and 2 clear the selection. The default branch recomputes it instead.
        switch (this.kind) {
            case 0: {
                Object obj = this.reference.get();
                if (obj != null) {
                    NearMeFragment nearMeFragment = (NearMeFragment) obj;
                    // The fields reset to false and null, and literal false and null go to the
                    // adapter, so no row stays marked once the session is gone.
                    nearMeFragment.permissionRequested = false;
                    nearMeFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = nearMeFragment.adapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                    }
                    return;
                }
                return;
            }
            case 1: {
                Object obj = this.reference.get();
                if (obj != null) {
                    RecentsFragment2 recentsFragment2 = (RecentsFragment2) obj;
                    recentsFragment2.isRefreshing = false;
                    recentsFragment2.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = recentsFragment2.tabAdapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                    }
                    return;
                }
                return;
            }
            case 2: {
                Object obj = this.reference.get();
                if (obj != null) {
                    HomeTabItemFragment homeTabItemFragment = (HomeTabItemFragment) obj;
                    homeTabItemFragment.wasStarted = false;
                    homeTabItemFragment.mediaSessionMapping = null;
                    TabItemAdapter tabItemAdapter = homeTabItemFragment.adapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                    }
                    return;
                }
                return;
            }
            // Instead of clearing, this branch recomputes the flag and mapping from the controller
            // in the fragment's mediaConnection, using the same state test as onConnected. It
            // requires that connection and its controller to be non-null when the disconnect
            // arrives.
            default: {
                Object obj = this.reference.get();
                if (obj != null) {
                    PodcastDetailFragment podcastDetailFragment = (PodcastDetailFragment) obj;
                    MediaConnection mediaConnection = podcastDetailFragment.mediaConnection;
                    MediaControllerCompat mediaControllerCompat = mediaConnection.mediaController;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean playing = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        // connecting, buffering or playing
                        if (state == 8 || state == 6 || state == 3) {
                            playing = true;
                        }
                    }
                    // If that controller still reports state 3, the episode stays marked as
                    // playing after the disconnect.
                    podcastDetailFragment.isFavorite = playing;
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    podcastDetailFragment.sessionMapping = mediaId;
                    PodcastEpisodeAdapter podcastEpisodeAdapter = podcastDetailFragment.episodesAdapter;
                    if (podcastEpisodeAdapter != null) {
                        podcastEpisodeAdapter.updateSelectedMedia(podcastDetailFragment.isFavorite, mediaId);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

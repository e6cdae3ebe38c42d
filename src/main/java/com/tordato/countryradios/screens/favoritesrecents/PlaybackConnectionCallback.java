/*
 * Relays media-session connect and disconnect events to one of five list screens, holding the
 * screen through a WeakReference so this listener alone does not keep it from being
 * garbage-collected. On connect it derives a playing flag from the controller's playback state and
 * a SessionMapping from its metadata, stores both on the screen and refreshes the highlighted
 * item. On disconnect it stores false and null and refreshes the same way. The kind picks the
 * screen type: 0 favourites and recents, 1 region detail, 2 search, 3 world list and any other
 * value the world filter list.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garlano.ituner.media.service2.connection.ConnectionListener;
import com.garlano.ituner.media.service2.session.MediaSessionMapper;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;

import java.lang.ref.WeakReference;

public final class PlaybackConnectionCallback implements ConnectionListener {
    /**
     * Chooses the screen type the referent is cast to in both callbacks; a referent of another
     * type raises ClassCastException.
     */
    public final int kind;
    /**
     * Its referent may be collected at any time, so every branch reads it once and checks for null
     * before use.
     */
    public final WeakReference reference;

    public PlaybackConnectionCallback(WeakReference weakReference, int i) {
        this.kind = i;
        this.reference = weakReference;
    }

    // Connecting (8), buffering (6) and playing (3) all count as playing.
    @Override
    public final void onConnected(MediaControllerCompat mediaControllerCompat) {
        // Each case follows the same order: read the reference, compute the flag, store flag and
        // mapping on the screen, then refresh the adapter or post the screen's list state.
        switch (this.kind) {
            case 0:
                // Read once into a local, so the screen cannot disappear between the null check
                // and the cast.
                Object favoritesScreen = this.reference.get();
                if (favoritesScreen != null) {
                    FavoritesRecentsFragment favoritesRecentsFragment = (FavoritesRecentsFragment) favoritesScreen;
                    // A null playback state counts as not playing, as does any state outside the
                    // three listed above, e.g. STATE_PAUSED or STATE_STOPPED.
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            isPlaying = true;
                        }
                    }
                    // The playing flag is stored in isEditMode, and both fields are written before
                    // postListState receives the fragment.
                    favoritesRecentsFragment.isEditMode = isPlaying;
                    favoritesRecentsFragment.mediaMapping = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    FavoritesRecentsFragment.postListState(favoritesRecentsFragment);
                    return;
                }
                // Reached when the fragment has been collected; nothing is updated.
                return;
            case 1:
                Object regionDetailScreen = this.reference.get();
                if (regionDetailScreen != null) {
                    RegionDetailFragment regionDetailFragment = (RegionDetailFragment) regionDetailScreen;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            isPlaying = true;
                        }
                    }
                    // Region detail takes the flag through setGridMode and keeps the mapping in
                    // sessionMapping, so both stay recorded even when there is no adapter to
                    // update.
                    regionDetailFragment.setGridMode(isPlaying);
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    regionDetailFragment.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = regionDetailFragment.adapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(isPlaying, mediaId);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Object searchScreen = this.reference.get();
                if (searchScreen != null) {
                    SearchFragment searchFragment = (SearchFragment) searchScreen;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            isPlaying = true;
                        }
                    }
                    // Search keeps the flag in wasPlaying and the mapping in mapping, then hands
                    // the fragment to postSearchState rather than touching an adapter directly.
                    searchFragment.wasPlaying = isPlaying;
                    searchFragment.mapping = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    SearchFragment.postSearchState(searchFragment);
                    return;
                }
                return;
            case 3:
                Object worldScreen = this.reference.get();
                if (worldScreen != null) {
                    WorldPlayablesFragment worldPlayablesFragment = (WorldPlayablesFragment) worldScreen;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            isPlaying = true;
                        }
                    }
                    // The world list keeps the flag in isReady and updates stationAdapter,
                    // skipping the adapter when it is null.
                    worldPlayablesFragment.isReady = isPlaying;
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    worldPlayablesFragment.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = worldPlayablesFragment.stationAdapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(isPlaying, mediaId);
                        return;
                    }
                    return;
                }
                return;
            // Kind 4 and any value other than 0 to 3 reach this branch.
            default:
                Object filterListScreen = this.reference.get();
                if (filterListScreen != null) {
                    WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = (WorldPlayablesFilterListFragment) filterListScreen;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                            isPlaying = true;
                        }
                    }
                    worldPlayablesFilterListFragment.setGridMode(isPlaying);
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    worldPlayablesFilterListFragment.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = worldPlayablesFilterListFragment.adapter;
                    if (tabItemAdapter != null) {
                        // Unlike the region detail branch, the adapter gets the value read back
                        // through isGridMode after setGridMode, not isPlaying itself.
                        tabItemAdapter.updateSelectedItem(worldPlayablesFilterListFragment.isGridMode(), mediaId);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Mirrors onConnected per kind, with no controller to read: the flag becomes false and the
     * mapping null.
     */
    @Override
    public final void onDisconnected() {
        switch (this.kind) {
            case 0:
                Object favoritesScreen = this.reference.get();
                if (favoritesScreen != null) {
                    FavoritesRecentsFragment favoritesRecentsFragment = (FavoritesRecentsFragment) favoritesScreen;
                    // Both fields are reset before postListState receives the fragment, as on
                    // connect.
                    favoritesRecentsFragment.isEditMode = false;
                    favoritesRecentsFragment.mediaMapping = null;
                    FavoritesRecentsFragment.postListState(favoritesRecentsFragment);
                    return;
                }
                return;
            case 1:
                Object regionDetailScreen = this.reference.get();
                if (regionDetailScreen != null) {
                    RegionDetailFragment regionDetailFragment = (RegionDetailFragment) regionDetailScreen;
                    // setGridMode(false) and a null mapping are recorded even when the adapter is
                    // null.
                    regionDetailFragment.setGridMode(false);
                    regionDetailFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = regionDetailFragment.adapter;
                    if (tabItemAdapter != null) {
                        // The adapter receives false and no mapping, the same values just stored
                        // on the screen.
                        tabItemAdapter.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Object searchScreen = this.reference.get();
                if (searchScreen != null) {
                    SearchFragment searchFragment = (SearchFragment) searchScreen;
                    // Search resets wasPlaying and mapping before postSearchState, in the same
                    // order as on connect.
                    searchFragment.wasPlaying = false;
                    searchFragment.mapping = null;
                    SearchFragment.postSearchState(searchFragment);
                    return;
                }
                return;
            case 3:
                Object worldScreen = this.reference.get();
                if (worldScreen != null) {
                    WorldPlayablesFragment worldPlayablesFragment = (WorldPlayablesFragment) worldScreen;
                    // The world list clears isReady and sessionMapping and updates stationAdapter
                    // only when it exists.
                    worldPlayablesFragment.isReady = false;
                    worldPlayablesFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = worldPlayablesFragment.stationAdapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                Object filterListScreen = this.reference.get();
                if (filterListScreen != null) {
                    WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = (WorldPlayablesFilterListFragment) filterListScreen;
                    // Here the adapter gets false directly, instead of the value read back through
                    // isGridMode as in onConnected.
                    worldPlayablesFilterListFragment.setGridMode(false);
                    worldPlayablesFilterListFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = worldPlayablesFilterListFragment.adapter;
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

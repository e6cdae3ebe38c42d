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

/**
 * Media connection listener shared by five screens. kind fixes which fragment type the weak
 * reference holds, and a mismatched kind fails with ClassCastException at the cast.
 */
public final class PlaybackConnectionCallback implements ConnectionListener {
    public final int kind;
    /**
     * Weak so this listener does not keep a destroyed fragment alive; every callback first checks
     * that it is still reachable.
     */
    public final WeakReference reference;

    public PlaybackConnectionCallback(WeakReference weakReference, int i) {
        this.kind = i;
        this.reference = weakReference;
    }

    // Connecting (8), buffering (6) and playing (3) all count as playing.
    @Override
    public final void onConnected(MediaControllerCompat mediaControllerCompat) {
        // Each branch derives a playing flag and the current media id, stores both on the
        // fragment, then refreshes that screen's list.
        switch (this.kind) {
            case 0:
                Object obj = this.reference.get();
                // If the fragment has been collected, the callback does nothing.
                if (obj != null) {
                    FavoritesRecentsFragment favoritesRecentsFragment = (FavoritesRecentsFragment) obj;
                    PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    // A null playback state counts as not playing.
                    if (playbackState != null) {
                        int state = playbackState.getState();
                        if (state == 8 || state == 6 || state == 3) {
                            isPlaying = true;
                        }
                    }
                    // The fields are assigned before postListState runs, so the posted state is
                    // built after the new values are in place.
                    favoritesRecentsFragment.isEditMode = isPlaying;
                    favoritesRecentsFragment.mediaMapping = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    // This screen posts a rebuilt list state instead of calling an adapter
                    // directly.
                    FavoritesRecentsFragment.postListState(favoritesRecentsFragment);
                    return;
                }
                return;
            case 1:
                Object obj2 = this.reference.get();
                if (obj2 != null) {
                    RegionDetailFragment regionDetailFragment = (RegionDetailFragment) obj2;
                    PlaybackStateCompat playbackState2 = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState2 != null) {
                        int state2 = playbackState2.getState();
                        if (state2 == 8 || state2 == 6 || state2 == 3) {
                            isPlaying = true;
                        }
                    }
                    regionDetailFragment.setGridMode(isPlaying);
                    SessionMapping mediaId = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    regionDetailFragment.sessionMapping = mediaId;
                    TabItemAdapter tabItemAdapter = regionDetailFragment.adapter;
                    // The adapter can be null before the list is set up; in that case only the
                    // fields are updated.
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(isPlaying, mediaId);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Object obj3 = this.reference.get();
                if (obj3 != null) {
                    SearchFragment searchFragment = (SearchFragment) obj3;
                    PlaybackStateCompat playbackState3 = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState3 != null) {
                        int state3 = playbackState3.getState();
                        if (state3 == 8 || state3 == 6 || state3 == 3) {
                            isPlaying = true;
                        }
                    }
                    // Set before postSearchState, as in the favourites branch.
                    searchFragment.wasPlaying = isPlaying;
                    searchFragment.mapping = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    SearchFragment.postSearchState(searchFragment);
                    return;
                }
                return;
            case 3:
                Object obj4 = this.reference.get();
                if (obj4 != null) {
                    WorldPlayablesFragment worldPlayablesFragment = (WorldPlayablesFragment) obj4;
                    PlaybackStateCompat playbackState4 = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState4 != null) {
                        int state4 = playbackState4.getState();
                        if (state4 == 8 || state4 == 6 || state4 == 3) {
                            isPlaying = true;
                        }
                    }
                    worldPlayablesFragment.isReady = isPlaying;
                    SessionMapping mediaId2 = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    worldPlayablesFragment.sessionMapping = mediaId2;
                    TabItemAdapter tabItemAdapter2 = worldPlayablesFragment.stationAdapter;
                    if (tabItemAdapter2 != null) {
                        tabItemAdapter2.updateSelectedItem(isPlaying, mediaId2);
                        return;
                    }
                    return;
                }
                return;
            default:
                Object obj5 = this.reference.get();
                if (obj5 != null) {
                    WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = (WorldPlayablesFilterListFragment) obj5;
                    PlaybackStateCompat playbackState5 = mediaControllerCompat.getPlaybackState();
                    boolean isPlaying = false;
                    if (playbackState5 != null) {
                        int state5 = playbackState5.getState();
                        if (state5 == 8 || state5 == 6 || state5 == 3) {
                            isPlaying = true;
                        }
                    }
                    worldPlayablesFilterListFragment.setGridMode(isPlaying);
                    SessionMapping mediaId3 = MediaSessionMapper.toMediaId(mediaControllerCompat.getMetadata());
                    worldPlayablesFilterListFragment.sessionMapping = mediaId3;
                    TabItemAdapter tabItemAdapter3 = worldPlayablesFilterListFragment.adapter;
                    if (tabItemAdapter3 != null) {
                        // Passes the field just written, which holds the same value as isPlaying.
                        tabItemAdapter3.updateSelectedItem(worldPlayablesFilterListFragment.isGridMode(), mediaId3);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDisconnected() {
        switch (this.kind) {
            case 0:
                Object obj = this.reference.get();
                if (obj != null) {
                    FavoritesRecentsFragment favoritesRecentsFragment = (FavoritesRecentsFragment) obj;
                    favoritesRecentsFragment.isEditMode = false;
                    favoritesRecentsFragment.mediaMapping = null;
                    FavoritesRecentsFragment.postListState(favoritesRecentsFragment);
                    return;
                }
                return;
            case 1:
                Object obj2 = this.reference.get();
                if (obj2 != null) {
                    RegionDetailFragment regionDetailFragment = (RegionDetailFragment) obj2;
                    regionDetailFragment.setGridMode(false);
                    regionDetailFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter = regionDetailFragment.adapter;
                    // A null adapter again leaves only the fields reset.
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Object obj3 = this.reference.get();
                if (obj3 != null) {
                    SearchFragment searchFragment = (SearchFragment) obj3;
                    searchFragment.wasPlaying = false;
                    searchFragment.mapping = null;
                    SearchFragment.postSearchState(searchFragment);
                    return;
                }
                return;
            case 3:
                Object obj4 = this.reference.get();
                if (obj4 != null) {
                    WorldPlayablesFragment worldPlayablesFragment = (WorldPlayablesFragment) obj4;
                    worldPlayablesFragment.isReady = false;
                    worldPlayablesFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter2 = worldPlayablesFragment.stationAdapter;
                    if (tabItemAdapter2 != null) {
                        tabItemAdapter2.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                Object obj5 = this.reference.get();
                if (obj5 != null) {
                    WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = (WorldPlayablesFilterListFragment) obj5;
                    worldPlayablesFilterListFragment.setGridMode(false);
                    worldPlayablesFilterListFragment.sessionMapping = null;
                    TabItemAdapter tabItemAdapter3 = worldPlayablesFilterListFragment.adapter;
                    if (tabItemAdapter3 != null) {
                        tabItemAdapter3.updateSelectedItem(false, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

package com.applovin.impl.sdk;

import com.tordato.countryradios.common.miniplayer.MiniPlayer2026View;
import com.tordato.countryradios.common.miniplayer.MiniPlayerPresenter;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;

/**
 * UI work posted to the main thread; the kind picks the target's type and what is redrawn. Kind 4
 * ends the mini player's error fade-in; kinds 5 to 17 redraw a screen after a purchase result
 * (MainThreadPoster), so ads and the "buy" entries follow the new premium state.
 */
public final class x implements Runnable {
    public final Object target;
    public final int kind;

    public x(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The bar is fully shown again; the playing animation stays at rest.
                ((MiniPlayer2026View) target).stopAnimation();
                return;
            case 5:
                ((MiniPlayerPresenter) target).updateButtons();
                return;
            case 6: {
                NearMeFragment fragment = (NearMeFragment) target;
                fragment.adapter.refreshItems(fragment.requireContext());
                return;
            }
            case 7: {
                RecentsFragment2 fragment = (RecentsFragment2) target;
                fragment.getTabAdapter().refreshItems(fragment.requireContext());
                return;
            }
            case 8: {
                HomeTabItemFragment fragment = (HomeTabItemFragment) target;
                // The adapter is set in onViewCreated; before that there is nothing to redraw.
                if (fragment.adapter != null) {
                    fragment.adapter.refreshItems(fragment.requireContext());
                }
                return;
            }
            case 10:
                ((SlidingPlayerActivity) target).refreshPlayerUi();
                return;
            case 12: {
                PodcastsFragment fragment = (PodcastsFragment) target;
                if (fragment.adapter != null) {
                    fragment.adapter.refreshItems(fragment.requireContext());
                }
                return;
            }
            case 13: {
                PreferencesFragment fragment = (PreferencesFragment) target;
                fragment.updateVersionAndProPreference();
                fragment.updateEqualizerPreference();
                return;
            }
            case 14: {
                RegionDetailFragment fragment = (RegionDetailFragment) target;
                if (fragment.adapter != null) {
                    fragment.adapter.refreshItems(fragment.requireContext());
                }
                return;
            }
            case 15:
                ((SearchFragment) target).emitAndPostUiState();
                return;
            case 16: {
                WorldPlayablesFragment fragment = (WorldPlayablesFragment) target;
                if (fragment.stationAdapter != null) {
                    fragment.stationAdapter.refreshItems(fragment.requireContext());
                }
                return;
            }
            default: {
                WorldPlayablesFilterListFragment fragment = (WorldPlayablesFilterListFragment) target;
                if (fragment.adapter != null) {
                    fragment.adapter.refreshItems(fragment.requireContext());
                }
            }
        }
    }
}

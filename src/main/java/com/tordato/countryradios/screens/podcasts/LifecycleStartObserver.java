/*
 * Defers a fragment's data observation until its lifecycle first reaches the started state. The
 * observer is added to a lifecycle; on onStart it unregisters itself and calls the observe method
 * of the fragment that kind selects, so each observer makes that call once. The fragment passed in
 * must be the type its kind expects, or the cast throws ClassCastException.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tordato.countryradios.screens.regions.RegionsListFragment;
import com.tordato.countryradios.screens.search.ResultsFragmentCompanion;
import com.tordato.countryradios.screens.search.SearchAllFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.search.SearchFragmentCompanion;
import com.tordato.countryradios.screens.search.SearchShortFragment;
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment;
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment;


public final class LifecycleStartObserver implements DefaultLifecycleObserver {
    /**
     * Kinds 0 to 5 map to PodcastsFragment, RegionsListFragment, SearchAllFragment,
     * SearchFragment, SearchShortFragment and WorldPlayablesByCountryFragment; any other value
     * maps to WorldPlayablesByGenreFragment.
     */
    public final int kind;
    public final Lifecycle lifecycle;
    public final Fragment fragment;

    public LifecycleStartObserver(Lifecycle lifecycle, Fragment fragment, int i) {
        this.kind = i;
        this.lifecycle = lifecycle;
        this.fragment = fragment;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        Lifecycle lifecycle = this.lifecycle;
        switch (i) {
            case 0:
                // Removing itself first means a later return to started, such as when the app
                // comes back from the background, does not subscribe the fragment a second time.
                lifecycle.removeObserver(this);
                PodcastsFragment podcastsFragment = (PodcastsFragment) fragment;
                podcastsFragment.observeViewModel();
                return;
            case 1:
                lifecycle.removeObserver(this);
                RegionsListFragment regionsListFragment = (RegionsListFragment) fragment;
                regionsListFragment.observeRegions();
                return;
            case 2:
                lifecycle.removeObserver(this);
                SearchAllFragment searchAllFragment = (SearchAllFragment) fragment;
                searchAllFragment.observeViewModel();
                return;
            case 3:
                lifecycle.removeObserver(this);
                SearchFragment searchFragment = (SearchFragment) fragment;
                searchFragment.observeViewModel();
                return;
            case 4:
                lifecycle.removeObserver(this);
                SearchShortFragment searchShortFragment = (SearchShortFragment) fragment;
                searchShortFragment.observeViewModel();
                return;
            case 5:
                lifecycle.removeObserver(this);
                WorldPlayablesByCountryFragment worldPlayablesByCountryFragment = (WorldPlayablesByCountryFragment) fragment;
                worldPlayablesByCountryFragment.observeStations();
                return;
            default:
                lifecycle.removeObserver(this);
                WorldPlayablesByGenreFragment worldPlayablesByGenreFragment = (WorldPlayablesByGenreFragment) fragment;
                worldPlayablesByGenreFragment.observeStations();
                return;
        }
    }
}

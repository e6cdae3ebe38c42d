/*
 * Works as a Function0 that either tears down the filter list fragment's adapter or builds the
 * objects that screen needs, chosen by the index fixed at construction. Index 0 stops the
 * adapter's ads, drops the fragment's adapter reference and returns Unit. Index 1 returns a new
 * UserContentManager. Any other index returns a FilterListViewModelFactory built with a fresh
 * TunesDatabaseAccessor and UserContentManager. Both builder cases read the fragment's analytics
 * lazy value, so it must be usable when they run.
 */
package com.tordato.countryradios.screens.world.filterlist;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterListInitializer implements Function0 {
    public final int index;
    public final WorldPlayablesFilterListFragment fragment;

    public FilterListInitializer(WorldPlayablesFilterListFragment worldPlayablesFilterListFragment, int i) {
        this.index = i;
        this.fragment = worldPlayablesFilterListFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        WorldPlayablesFilterListFragment worldPlayablesFilterListFragment = this.fragment;
        // The index selects between releasing the adapter and building dependencies.
        switch (i) {
            case 0: {
                BaseItemAdapter baseItemAdapter = worldPlayablesFilterListFragment.adapter;
                // The null check lets teardown run before any adapter exists, or run twice,
                // without failing.
                if (baseItemAdapter != null) {
                    baseItemAdapter.destroyAds();
                }
                // Nulling the reference after destroyAds means a second invocation skips
                // destroyAds.
                worldPlayablesFilterListFragment.adapter = null;
                break;
            }
            case 1: {
                ItemRepository itemRepository = new ItemRepository();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                // Reading analyticsLazy forces that lazy value, creating the analytics manager if
                // it has not been created yet.
                return new UserContentManager(itemRepository, (AnalyticsManager) worldPlayablesFilterListFragment.analyticsLazy.getValue());
            }
            // Each call creates fresh accessor, repository and manager objects; nothing is shared
            // with the object returned by case 1.
            default: {
                TunesDatabaseAccessor tunesDatabaseAccessor = new TunesDatabaseAccessor(LocationUseCase.INSTANCE, 12);
                ItemRepository itemRepository = new ItemRepository();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                UserContentManager userContentManager = new UserContentManager(itemRepository, (AnalyticsManager) worldPlayablesFilterListFragment.analyticsLazy.getValue());
                return new FilterListViewModelFactory(tunesDatabaseAccessor, userContentManager);
            }
        }
        // Only case 0 reaches this line; the other cases return the object they built.
        return Unit.INSTANCE;
    }
}

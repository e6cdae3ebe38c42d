/*
 * Does one of two jobs for a HomeTabItemFragment, picked by the index fixed at construction. Index
 * 0 tears down the fragment's adapter. Any other index builds a HomeTabsViewModelFactory from
 * newly made repositories plus objects read from the fragment and from AppContext. Each call to
 * invoke repeats the whole job.
 */
package com.tordato.countryradios.screens.home.tabitem;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.NearbyRadiosRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeTabsInitializer implements Function0 {
    public final int index;
    public final HomeTabItemFragment fragment;

    public HomeTabsInitializer(HomeTabItemFragment homeTabItemFragment, int i) {
        this.index = i;
        this.fragment = homeTabItemFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        HomeTabItemFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The click listener is cleared before the ads are destroyed. View holders read
                // adapter.clickListener on every tap and skip it when it is null, so any late tap
                // or long press on a row becomes a no-op.
                TabItemAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.clickListener = null;
                }
                if (adapter != null) {
                    adapter.destroyAds();
                }
                // Dropping the fragment's reference means a later index 0 call finds null and does
                // nothing.
                fragment.adapter = null;
                return Unit.INSTANCE;
            default:
                // This single ItemRepository is shared by both the nearby-radios repository and
                // the user content manager.
                ItemRepository itemRepository = new ItemRepository();
                LocationUseCase instance = LocationUseCase.INSTANCE;
                TunesDatabaseAccessor tunesDatabaseAccessor = new TunesDatabaseAccessor(instance, 12);
                NearbyRadiosRepository nearbyRadiosRepository = new NearbyRadiosRepository(tunesDatabaseAccessor, itemRepository);
                PodcastRepository podcastRepository = PodcastRepository.instance;
                // The analytics manager is not created here; it comes from the fragment's
                // repositoryLazy, cast to AnalyticsManager.
                AnalyticsManager analyticsManager = (AnalyticsManager) fragment.repositoryLazy.getValue();
                UserContentManager userContentManager = new UserContentManager(itemRepository, analyticsManager);
                String str = fragment.homeTabType;
                AppContext.Companion companion = AppContext.Companion;
                companion.getClass();
                AppContext appContext = AppContext.instance;
                HomeTabsRepository homeTabsRepository = appContext.homeTabsRepository;
                // If AppContext has no home tabs repository, the factory is handed null for it.
                return new HomeTabsViewModelFactory(str, homeTabsRepository != null ? homeTabsRepository : null, nearbyRadiosRepository, userContentManager);
        }
    }
}

/*
 * Supplies values on demand for RegionDetailFragment, with the value chosen by kind. Kind 0
 * releases the fragment's list adapter, kind 1 builds a UserContentManager, and any other kind
 * builds the view model factory from a new data accessor and content manager. Each call creates
 * new objects and does not cache them, and each case that needs analytics resolves it through the
 * fragment's lazy analytics holder.
 */
package com.tordato.countryradios.screens.regions.detail;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailDeferredProvider implements Function0 {
    public final int kind;
    public final RegionDetailFragment fragment;

    public DetailDeferredProvider(RegionDetailFragment regionDetailFragment, int i) {
        this.kind = i;
        this.fragment = regionDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The adapter may already be gone, so ads are destroyed only when it exists; the
                // field is cleared in both cases so the adapter is not kept after teardown.
                BaseItemAdapter baseItemAdapter = this.fragment.adapter;
                if (baseItemAdapter != null) {
                    baseItemAdapter.destroyAds();
                }
                // Returns Unit because this case only has a side effect.
                this.fragment.adapter = null;
                return Unit.INSTANCE;
            }
            case 1: {
                ItemRepository itemRepository = new ItemRepository();
                AnalyticsManager analyticsManager = (AnalyticsManager) this.fragment.analytics.getValue();
                return new UserContentManager(itemRepository, analyticsManager);
            }
            default: {
                LocationUseCase locationUseCase = LocationUseCase.INSTANCE;
                // Every other kind gets here, so kinds such as 2 or 5 all build the same factory;
                // the factory is handed a fresh accessor and a fresh content manager on each call.
                TunesDatabaseAccessor locationDataSource = new TunesDatabaseAccessor(locationUseCase, 12);
                ItemRepository itemRepository2 = new ItemRepository();
                AnalyticsManager analyticsManager2 = (AnalyticsManager) this.fragment.analytics.getValue();
                UserContentManager userContentManager = new UserContentManager(itemRepository2, analyticsManager2);
                return new RegionDetailViewModelFactory(locationDataSource, userContentManager);
            }
        }
    }
}

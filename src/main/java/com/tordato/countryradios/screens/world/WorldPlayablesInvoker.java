/*
 * A no-argument callback bound to a WorldPlayablesFragment whose action is picked by caseIndex.
 * Case 0 releases the fragment's station adapter and returns Unit; any other value builds a new
 * WorldPlayablesViewModelFactory wired with a TunesDatabaseAccessor and a UserContentManager that
 * uses the fragment's analytics.
 */
package com.tordato.countryradios.screens.world;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorldPlayablesInvoker implements Function0 {
    public final int caseIndex;
    public final WorldPlayablesFragment fragment;

    public WorldPlayablesInvoker(WorldPlayablesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        WorldPlayablesFragment fragment = this.fragment;
        switch (caseIndex) {
            case 0:
                BaseItemAdapter baseItemAdapter = fragment.stationAdapter;
                if (baseItemAdapter != null) {
                    // Ads are destroyed before the reference is dropped, while the adapter is
                    // still reachable; a null adapter is skipped.
                    baseItemAdapter.destroyAds();
                }
                // Cleared even when it was already null, so later reads on the fragment see no
                // adapter.
                fragment.stationAdapter = null;
                return Unit.INSTANCE;
            default:
                PodcastRepository podcastRepository = PodcastRepository.instance;
                // Each call builds fresh dependencies, including a new ItemRepository, so
                // factories from separate calls share no repository instance.
                return new WorldPlayablesViewModelFactory(new TunesDatabaseAccessor(LocationUseCase.INSTANCE, 12), new UserContentManager(new ItemRepository(), fragment.analytics));
        }
    }
}

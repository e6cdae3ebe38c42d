/*
 * A single Function0 class stands for several PodcastsFragment callbacks, picked by the actionId
 * passed at construction. invoke reads or changes that fragment's fields and returns Unit, except
 * in the last case, which returns a new object.
 */
package com.tordato.countryradios.screens.podcasts;

import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;

public final class PodcastsCallback implements kotlin.jvm.functions.Function0 {
    /**
     * 0 releases the adapter, 1 stops observing, and any other value builds a UserContentManager.
     */
    public final int actionId;

    public final PodcastsFragment podcastsFragment;

    public PodcastsCallback(PodcastsFragment podcastsFragment, int i) {
        actionId = i;
        this.podcastsFragment = podcastsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int action = actionId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final PodcastsFragment podcastsFragment = this.podcastsFragment;

        switch (action) {
            // Ads are destroyed before the reference is dropped; a null adapter skips that step.
            case 0:
                BaseItemAdapter baseItemAdapter = podcastsFragment.adapter;
                if (baseItemAdapter != null) {
                    baseItemAdapter.destroyAds();
                }
                podcastsFragment.adapter = null;
                return unit;
            case 1:
                podcastsFragment.observing = false;
                return unit;
            // Returns a fresh UserContentManager on every call, built with a new ItemRepository
            // and the value of the fragment's analytics holder.
            default:
                ItemRepository itemRepository = new ItemRepository();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                return new UserContentManager(itemRepository, podcastsFragment.analytics.getValue());
        }
    }
}

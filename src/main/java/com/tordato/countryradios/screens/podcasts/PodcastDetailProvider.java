/*
 * Lazy initializer for the podcast detail fragment whose result depends on kind. Kind 0 builds a
 * UserContentManager and kind 1 builds the view-model factory for the fragment's podcast. Any
 * other value destroys the episodes adapter's ads, drops the adapter and returns Unit.
 */
package com.tordato.countryradios.screens.podcasts;

import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.countryradios.base.adapters.BaseItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PodcastDetailProvider implements Function0 {
    /**
     * Callers using kind 2 or above get Unit back instead of an object.
     */
    public final int kind;
    public final PodcastDetailFragment fragment;

    public PodcastDetailProvider(PodcastDetailFragment podcastDetailFragment, int i) {
        this.kind = i;
        this.fragment = podcastDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        PodcastDetailFragment podcastDetailFragment = this.fragment;
        switch (i) {
            case 0:
                ItemRepository itemRepository = new ItemRepository();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                // The AnalyticsManager is taken from the fragment's podcastLazy.
                AnalyticsManager analyticsManager = (AnalyticsManager) podcastDetailFragment.podcastLazy.getValue();
                return new UserContentManager(itemRepository, analyticsManager);
            case 1:
                Podcast podcast = podcastDetailFragment.podcast;
                if (podcast != null) {
                    return new PodcastViewModelFactory(podcast);
                }
                // Without a podcast no view model can be built, so this fails at once.
                throw new IllegalArgumentException("Required value was null.");
            default:
                BaseItemAdapter baseItemAdapter = podcastDetailFragment.episodesAdapter;
                if (baseItemAdapter != null) {
                    baseItemAdapter.destroyAds();
                    break;
                }
                break;
        }
        // Only the default kind reaches here, since the other cases return from inside the switch;
        // the adapter's ads are destroyed before the reference is dropped.
        podcastDetailFragment.episodesAdapter = null;
        return Unit.INSTANCE;
    }
}

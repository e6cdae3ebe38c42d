/*
 * Builds, on demand, one of two dependencies for a RecentsViewModel, chosen by kind. Kind 0 yields
 * a NearbyRadiosRepository over a new TunesDatabaseAccessor and the view model's
 * secondaryRepository. Any other value yields a UserContentManager built from secondaryRepository
 * and primaryRepository. It serves as the initializer of the view model's nearbyUseCase and
 * userContentUseCase lazies, so it runs on first access of each, and reading the repository lazies
 * here forces them to initialize first.
 */
package com.tordato.countryradios.screens.home.recents;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.NearbyRadiosRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

import kotlin.jvm.functions.Function0;

public final class RecentsRepositoryProvider implements Function0 {
    public final int kind;
    public final RecentsViewModel viewModel;

    public RecentsRepositoryProvider(RecentsViewModel recentsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = recentsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        RecentsViewModel recentsViewModel = this.viewModel;
        switch (kind) {
            case 0: {
                TunesDatabaseAccessor tunesDatabaseAccessor = new TunesDatabaseAccessor(LocationUseCase.INSTANCE, 12);
                // getValue initializes secondaryRepository if needed, and the cast requires its
                // provider to return an ItemRepository.
                ItemRepository itemRepository = (ItemRepository) recentsViewModel.secondaryRepository.getValue();
                return new NearbyRadiosRepository(tunesDatabaseAccessor, itemRepository);
            }
            default: {
                ItemRepository itemRepository = (ItemRepository) recentsViewModel.secondaryRepository.getValue();
                PodcastRepository podcastRepository = PodcastRepository.instance;
                AnalyticsManager analyticsManager = (AnalyticsManager) recentsViewModel.primaryRepository.getValue();
                return new UserContentManager(itemRepository, analyticsManager);
            }
        }
    }
}

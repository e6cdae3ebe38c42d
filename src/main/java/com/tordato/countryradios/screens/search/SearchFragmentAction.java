/*
 * Packs two SearchFragment actions into one Function0, picked by mode. The factory mode returns a
 * new SearchViewModelFactory, and the other mode returns Unit.
 */
package com.tordato.countryradios.screens.search;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 builds the view model factory for SearchFragment. Any other mode clears the fragment's
 * observing flag, so the next view registers its observers again.
 */
public final class SearchFragmentAction implements Function0 {
    // Selects which of the merged actions this instance runs
    public final int mode;
    public final SearchFragment fragment;

    public SearchFragmentAction(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        SearchFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    // Each call builds a new database accessor, item repository and user content
                    // manager, so two calls give factories that share none of them.
                    LocationUseCase locationUseCase = LocationUseCase.INSTANCE;
                    TunesDatabaseAccessor tunesDatabase = new TunesDatabaseAccessor(locationUseCase, 12);
                    ItemRepository itemRepository = new ItemRepository();
                    PodcastRepository podcastRepository = PodcastRepository.instance;
                    // Reading the fragment's Lazy analytics creates the manager if it does not
                    // exist yet, and that same instance goes to the user content manager.
                    AnalyticsManager analytics = fragment.analytics.getValue();
                    UserContentManager userContentManager = new UserContentManager(itemRepository,
                            analytics);
                    AppContext app = AppContext.instance;
                    // The games API is taken from the shared AppContext instance rather than
                    // created here.
                    GamesApi gamesApi = app.gamesApi;
                    return new SearchViewModelFactory(tunesDatabase, userContentManager, gamesApi);
                }
            default:
                fragment.observing = false;
                return Unit.INSTANCE;
        }
    }
}

/*
 * Creates SearchViewModel instances from three dependencies given at construction.
 */
package com.tordato.countryradios.screens.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.gamesapi.GamesApi;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class SearchViewModelFactory implements ViewModelProvider.Factory {
    /**
     * These values are fixed at construction and passed unchanged to each view model.
     */
    public final TunesDatabaseAccessor tunesDatabase;
    public final UserContentManager userContentManager;
    public final GamesApi gamesApi;

    public SearchViewModelFactory(TunesDatabaseAccessor tunesDatabase, UserContentManager userContentManager,
            GamesApi gamesApi) {
        this.tunesDatabase = tunesDatabase;
        this.userContentManager = userContentManager;
        this.gamesApi = gamesApi;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        UserContentManager userContentManager = this.userContentManager;
        GamesApi gamesApi = this.gamesApi;
        TunesDatabaseAccessor tunesDatabase = this.tunesDatabase;
        return new SearchViewModel(tunesDatabase, userContentManager, gamesApi);
    }
}

/*
 * Supplies FilterListViewModel instances to a ViewModelProvider, passing each the
 * TunesDatabaseAccessor held by the factory. The requested class is disregarded, so create always
 * returns a FilterListViewModel.
 */
package com.tordato.countryradios.screens.world.filterlist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class FilterListViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor databaseAccessor;

    public FilterListViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor, UserContentManager userContentManager) {
        this.databaseAccessor = tunesDatabaseAccessor;
    }

    @Override
    public final ViewModel create(Class cls) {
        return new FilterListViewModel(this.databaseAccessor);
    }
}

/*
 * Creates RegionDetailViewModel instances for ViewModelProvider, passing in the data accessor
 * given at construction. create returns a RegionDetailViewModel whatever class is requested, so it
 * should only be used for that view model.
 */
package com.tordato.countryradios.screens.regions.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class RegionDetailViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor tunesDatabaseAccessor;
    public RegionDetailViewModelFactory(TunesDatabaseAccessor locationDataSource, UserContentManager userContentManager) {
        this.tunesDatabaseAccessor = locationDataSource;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new RegionDetailViewModel(this.tunesDatabaseAccessor);
    }
}

package com.tordato.countryradios.screens.regions.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.LocationDataSource;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class RegionDetailViewModelFactory implements ViewModelProvider.Factory {
    public final LocationDataSource tunesDatabaseAccessor;
    public RegionDetailViewModelFactory(LocationDataSource locationDataSource, UserContentManager userContentManager) {
        this.tunesDatabaseAccessor = locationDataSource;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new RegionDetailViewModel(this.tunesDatabaseAccessor);
    }
}

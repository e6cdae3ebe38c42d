package com.tordato.countryradios.screens.regions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;

/**
 * Supplies RegionsViewModel instances built with the stored TunesDatabaseAccessor.
 */
public final class RegionsViewModelFactory implements ViewModelProvider.Factory {

    public final TunesDatabaseAccessor fragmentProvider;

    public RegionsViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.fragmentProvider = tunesDatabaseAccessor;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new RegionsViewModel(fragmentProvider);
    }
}

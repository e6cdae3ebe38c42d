/*
 * Builds ByCountryViewModel from the given TunesDatabaseAccessor; create ignores the requested
 * class, and every instance shares that one accessor.
 */
package com.tordato.countryradios.screens.world.bycountry;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;

public final class ByCountryViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor fragmentHelper;

    public ByCountryViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.fragmentHelper = tunesDatabaseAccessor;
    }

    @Override
    public final ViewModel create(Class cls) {
        return new ByCountryViewModel(this.fragmentHelper);
    }
}

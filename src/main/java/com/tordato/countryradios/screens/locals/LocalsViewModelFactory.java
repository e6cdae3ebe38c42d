/*
 * Creates LocalsViewModel instances that share the database accessor given at construction.
 */
package com.tordato.countryradios.screens.locals;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;

public final class LocalsViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor dependency;

    public LocalsViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.dependency = tunesDatabaseAccessor;
    }

    /**
     * The requested class is ignored, and every call returns a new LocalsViewModel.
     */
    @Override
    public final ViewModel create(Class cls) {
        return new LocalsViewModel(this.dependency);
    }
}

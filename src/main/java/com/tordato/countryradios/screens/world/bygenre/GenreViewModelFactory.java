/*
 * Supplies GenreViewModel instances to a ViewModelProvider, each sharing the one
 * TunesDatabaseAccessor given to the factory.
 */
package com.tordato.countryradios.screens.world.bygenre;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;

public final class GenreViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor databaseAccessor;

    public GenreViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
    }

    @Override
    public final ViewModel create(Class cls) {
        // The requested class is ignored, so this always builds a GenreViewModel.
        return new GenreViewModel(this.databaseAccessor);
    }
}

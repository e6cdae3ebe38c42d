/*
 * Builds WorldPlayablesViewModel from the TunesDatabaseAccessor and UserContentManager given at
 * construction; create ignores the requested class, so any request gets that type, and every
 * instance it makes shares those two dependencies.
 */
package com.tordato.countryradios.screens.world;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class WorldPlayablesViewModelFactory implements ViewModelProvider.Factory {
    public final TunesDatabaseAccessor fragmentHelper;
    public final UserContentManager userContentUseCase;

    public WorldPlayablesViewModelFactory(TunesDatabaseAccessor tunesDatabaseAccessor, UserContentManager userContentManager) {
        this.fragmentHelper = tunesDatabaseAccessor;
        this.userContentUseCase = userContentManager;
    }

    @Override
    public final ViewModel create(Class cls) {
        return new WorldPlayablesViewModel(this.fragmentHelper, this.userContentUseCase);
    }
}

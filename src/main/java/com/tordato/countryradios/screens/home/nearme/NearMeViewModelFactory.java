/*
 * Ignores the requested class and always returns a new NearMeViewModel, so it fits only requests
 * for that type.
 */
package com.tordato.countryradios.screens.home.nearme;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class NearMeViewModelFactory implements ViewModelProvider.Factory {
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new NearMeViewModel();
    }
}

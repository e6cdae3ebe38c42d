/*
 * Keeps the four dependencies built by HomeTabsInitializer and passes them unchanged to each
 * HomeTabViewModel it creates.
 */
package com.tordato.countryradios.screens.home.tabitem;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.ituner.repositories.NearbyRadiosRepository;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

public final class HomeTabsViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Holds the fragment's homeTabType string.
     */
    public final String tag;
    public final HomeTabsRepository hometabsRepository;
    public final NearbyRadiosRepository localRepository;
    public final UserContentManager userContentUseCase;

    public HomeTabsViewModelFactory(String str, HomeTabsRepository homeTabsRepository, NearbyRadiosRepository nearbyRadiosRepository, UserContentManager userContentManager) {
        this.tag = str;
        this.hometabsRepository = homeTabsRepository;
        this.localRepository = nearbyRadiosRepository;
        this.userContentUseCase = userContentManager;
    }

    /**
     * The requested class is ignored and a HomeTabViewModel is always returned. Each call makes a
     * new view model that shares these same dependency instances.
     */
    @Override 
    public final ViewModel create(Class cls) {
        return new HomeTabViewModel(this.tag, this.hometabsRepository, this.localRepository, this.userContentUseCase);
    }
}

/*
 * Builds HomeViewModel instances from a tab-visibility flag, a HomeTabsRepository and a
 * RemoteConfigManager that it receives once and reuses.
 */
package com.tordato.countryradios.screens.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;

public final class HomeViewModelFactory implements ViewModelProvider.Factory {
    public final RemoteConfigManager remoteConfig;
    public final boolean showTabs;
    public final HomeTabsRepository tabsRepository;

    public HomeViewModelFactory(boolean showTabs, HomeTabsRepository tabsRepository, RemoteConfigManager remoteConfig) {
        this.showTabs = showTabs;
        this.tabsRepository = tabsRepository;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // modelClass is ignored: each call returns a new HomeViewModel, so this factory should
        // only be asked for that class.
        return new HomeViewModel(this.showTabs, this.tabsRepository, this.remoteConfig);
    }
}

package com.tordato.countryradios.screens.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import coil.m;

import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;

import kotlinx.coroutines.f0;

public final class HomeViewModel extends ViewModel {
    public final RemoteConfigManager remoteConfig;
    public final MutableLiveData tabs = new MutableLiveData();
    public final HomeTabsRepository tabsRepository;
    public final boolean showTabs;
    public final MutableLiveData tabsState;

    public HomeViewModel(boolean showTabs, HomeTabsRepository tabsRepository, RemoteConfigManager remoteConfig) {
        this.showTabs = showTabs;
        this.tabsRepository = tabsRepository;
        this.remoteConfig = remoteConfig;
        // The coroutine starts in the constructor on viewModelScope. It runs once per instance and
        // is cancelled when the ViewModel is cleared.
        f0.F(ViewModelKt.getViewModelScope(this), null, null, new m(28, this, null), 3);
        // tabsState is the same object as tabs, exposed under a second name.
        this.tabsState = this.tabs;
    }
}

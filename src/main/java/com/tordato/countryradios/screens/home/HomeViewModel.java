/*
 * Holds the home screen's tab list for the UI and reloads it whenever the default country changes.
 * A HomeTabsLoadTask is launched in the view model's coroutine scope when the view model is
 * created, and again on each matching broadcast. The broadcast receiver is registered in the
 * constructor and unregistered in onCleared.
 */
package com.tordato.countryradios.screens.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeViewModel extends ViewModel {
    public final RemoteConfigManager remoteConfig;
    /**
     * Tabs are published here; tabsState below is the same LiveData object.
     */
    public final MutableLiveData tabs = new MutableLiveData();
    public final HomeTabsRepository tabsRepository;
    public final boolean showTabs;
    public final MutableLiveData tabsState;

    public HomeViewModel(boolean showTabs, HomeTabsRepository tabsRepository, RemoteConfigManager remoteConfig) {
        this.showTabs = showTabs;
        this.tabsRepository = tabsRepository;
        this.remoteConfig = remoteConfig;
        // Loading starts in the constructor, so creating the view model triggers the first fetch.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeTabsLoadTask(this));
        this.tabsState = this.tabs;
        // Field initializers run before the constructor body, so countryReceiver is already set
        // when it is registered here.
        com.garlano.mytuner.dataprovider.helpers.BroadcastHelper.register(com.garlano.ituner.AppContext.instance, countryReceiver, new String[] {"com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED"});
    }

    /** A new default country (the preferences send it): the tabs are loaded again, for that country. */
    public final android.content.BroadcastReceiver countryReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Every broadcast launches another load in the view model's scope, for the new
            // country.
            BuildersKt.launch(ViewModelKt.getViewModelScope(HomeViewModel.this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeTabsLoadTask(HomeViewModel.this));
        }
    };

    @Override
    protected void onCleared() {
        // Pairs with the registration in the constructor, so the receiver is removed once the view
        // model is cleared.
        com.garlano.mytuner.dataprovider.helpers.BroadcastHelper.unregister(com.garlano.ituner.AppContext.instance, countryReceiver);
    }
}

package com.tordato.countryradios.screens.favoritesrecents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.DependencyProvider;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.d2;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;
import kotlinx.coroutines.u1;

/**
 * Holds list data for the favourites and recents screens. Each *Out field is the same object as
 * its *LiveData counterpart.
 */
public final class FavoritesViewModel extends ViewModel {
    public final MutableLiveData errorLiveData;
    public final MutableLiveData errorOut;
    public final MutableLiveData favoritesLiveData;
    public d2 favoritesJob;
    public final MutableLiveData favoritesOut;
    public final MutableLiveData historyLiveData;
    public final MutableLiveData historyOut;
    public final kotlin.t historySource;
    public final kotlin.t favoritesSource;
    public final kotlin.t recentsSource;
    public final kotlin.t snapshotSource;
    public d2 recentsJob;
    public final MutableLiveData recentsLiveData;
    public final MutableLiveData recentsOut;
    public final MutableLiveData trendingLiveData;
    public final MutableLiveData trendingOut;
    public d2 pendingJob;

    public FavoritesViewModel() {
        DependencyProvider provider = new DependencyProvider(9);
        this.favoritesSource = new kotlin.t(provider);
        provider = new DependencyProvider(10);
        this.recentsSource = new kotlin.t(provider);
        provider = new DependencyProvider(11);
        this.historySource = new kotlin.t(provider);
        kotlin.t snapshotLazy = new kotlin.t(new androidx.compose.runtime.snapshots.f(this, 29));
        this.snapshotSource = snapshotLazy;
        MutableLiveData liveData = new MutableLiveData();
        this.favoritesLiveData = liveData;
        liveData = new MutableLiveData();
        this.recentsLiveData = liveData;
        liveData = new MutableLiveData();
        this.historyLiveData = liveData;
        liveData = new MutableLiveData();
        this.trendingLiveData = liveData;
        liveData = new MutableLiveData();
        this.errorLiveData = liveData;
        // These are the same instances, so a value posted under either name reaches the same
        // observers.
        this.favoritesOut = this.favoritesLiveData;
        this.recentsOut = this.recentsLiveData;
        this.historyOut = this.historyLiveData;
        this.trendingOut = this.trendingLiveData;
        this.errorOut = this.errorLiveData;
    }

    public final void loadFavorites() {
        // Only the newest load job is tracked, and the previous one is cancelled. The field is
        // null on the first call.
        u1 job = this.favoritesJob;
        if (job != null) {
            job.cancel(null);
        }
        // postValue works from any thread; observers get LoadingState before the new job's result.
        this.favoritesLiveData.postValue(LoadingState.INSTANCE);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.scheduling.e scheduler = q0.a;
        kotlinx.coroutines.scheduling.d ioScheduler = kotlinx.coroutines.scheduling.d.c;
        // Launched in viewModelScope, so the job ends when the ViewModel is cleared. The last task
        // argument, 0, selects favourites.
        this.favoritesJob = f0.F(scope, ioScheduler, null, new FavoritesRecentsLoadTask(this, null, 0), 2);
    }

    public final void loadRecents() {
        u1 job = this.recentsJob;
        if (job != null) {
            job.cancel(null);
        }
        this.recentsLiveData.postValue(LoadingState.INSTANCE);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.scheduling.e scheduler = q0.a;
        kotlinx.coroutines.scheduling.d ioScheduler = kotlinx.coroutines.scheduling.d.c;
        // Same pattern as loadFavorites, with task 1 for recents.
        this.recentsJob = f0.F(scope, ioScheduler, null, new FavoritesRecentsLoadTask(this, null, 1), 2);
    }
}

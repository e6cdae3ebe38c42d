/*
 * Keeps favourites, recents and recommended lists for the favourites and recents screens as
 * LiveData of view states, LoadingState followed by SuccessResult or FailedResult. Sources sit
 * behind Lazy, so none is built until a load reads it. loadFavorites and loadRecents each own a
 * Job. A new call cancels that Job, posts LoadingState and launches a FavoritesRecentsLoadTask on
 * the IO dispatcher in the ViewModel scope. loadRecommended runs on the caller's thread.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.DependencyProvider;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import com.garlano.ituner.usecases.playables.PlayableController;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.SuccessResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class FavoritesViewModel extends ViewModel {
    public final MutableLiveData errorLiveData;
    public final MutableLiveData errorOut;
    public final MutableLiveData favoritesLiveData;
    /**
     * Null until loadFavorites first runs; kept so the next call can cancel a load still in
     * flight.
     */
    public Job favoritesJob;
    public final MutableLiveData favoritesOut;
    public final MutableLiveData historyLiveData;
    public final MutableLiveData historyOut;
    public final Lazy historySource;
    public final Lazy favoritesSource;
    public final Lazy recentsSource;
    public final Lazy snapshotSource;
    public Job recentsJob;
    public final MutableLiveData recentsLiveData;
    public final MutableLiveData recentsOut;
    public final MutableLiveData trendingLiveData;
    public final MutableLiveData trendingOut;
    public Job pendingJob;

    public FavoritesViewModel() {
        DependencyProvider provider = new DependencyProvider(9);
        this.favoritesSource = LazyKt.lazy(provider);
        provider = new DependencyProvider(10);
        this.recentsSource = LazyKt.lazy(provider);
        provider = new DependencyProvider(11);
        this.historySource = LazyKt.lazy(provider);
        Lazy snapshotLazy = LazyKt.lazy(new androidx.compose.runtime.snapshots.f(this, 29));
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
        // Each *Out field is the same MutableLiveData object as its *LiveData partner, so a post
        // to one is seen through the other.
        this.favoritesOut = this.favoritesLiveData;
        this.recentsOut = this.recentsLiveData;
        this.historyOut = this.historyLiveData;
        this.trendingOut = this.trendingLiveData;
        this.errorOut = this.errorLiveData;
    }

    public final void loadFavorites() {
        Job job = this.favoritesJob;
        if (job != null) {
            // Asks the earlier load to stop so it does not run alongside this one; on the first
            // call there is no job and this is skipped.
            job.cancel(null);
        }
        this.favoritesLiveData.postValue(LoadingState.INSTANCE);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The coroutine body runs FavoritesRecentsLoadTask with kind 0, the launch scope and this
        // view model, and the returned Job replaces the cancelled one.
        this.favoritesJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (jobScope, continuation) -> {
                    new FavoritesRecentsLoadTask(0, (CoroutineScope) jobScope, this).run();
                    return Unit.INSTANCE;
                });
    }

    public final void loadRecents() {
        // Same pattern as loadFavorites, but with recentsJob, recentsLiveData and task kind 1.
        Job job = this.recentsJob;
        if (job != null) {
            job.cancel(null);
        }
        this.recentsLiveData.postValue(LoadingState.INSTANCE);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        this.recentsJob = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (jobScope, continuation) -> {
                    new FavoritesRecentsLoadTask(1, (CoroutineScope) jobScope, this).run();
                    return Unit.INSTANCE;
                });
    }

    /**
     * The recommended list (historyLiveData) from the playables of the home tabs (historySource).
     */
    public final void loadRecommended() {
        try {
            // No job, cancellation or LoadingState here; the loader runs on the calling thread and
            // its list goes out as SuccessResult.
            this.historyLiveData.postValue(new SuccessResult(((PlayableController) this.historySource.getValue()).loadPlayables(4)));
        } catch (Exception e) {
            // Any Exception becomes FailedResult; a Throwable that is not an Exception is not
            // caught and leaves the method.
            this.historyLiveData.postValue(new FailedResult(e));
        }
    }
}

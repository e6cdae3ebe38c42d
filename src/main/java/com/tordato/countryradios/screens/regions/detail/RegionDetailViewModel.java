/*
 * Loads the stations of one region on the IO dispatcher and publishes the progress as LiveData:
 * LoadingState, then a SuccessResult with the list or a FailedResult with the exception. The view
 * model keeps the running load job so that a new load and onCleared can cancel it. Cancelling and
 * posting share a lock, which keeps a stale load from posting over a newer one.
 */
package com.tordato.countryradios.screens.regions.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class RegionDetailViewModel extends ViewModel {
    /**
     * This is the job of the latest load; it is null before the first load and after onCleared.
     */
    public Job loadJob;
    public final MutableLiveData mutableResult;
    public final TunesDatabaseAccessor provider;
    /**
     * This is the same object as mutableResult, kept in a second field so observers read it
     * through this name.
     */
    public final MutableLiveData result;

    public RegionDetailViewModel(TunesDatabaseAccessor locationDataSource) {
        this.provider = locationDataSource;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutableResult = mutableLiveData;
        this.result = mutableLiveData;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        Job u1Var = this.loadJob;
        if (u1Var != null) {
            // Cancelling stops a load that is still running from posting after the view model is
            // gone.
            u1Var.cancel(null);
        }
        this.loadJob = null;
    }

    /**
     * Loads the stations of the region (radio list) regionId into result: loading first, then the
     * stations in the list's order, or the failure. A new load cancels the one running.
     */
    public final void load(long regionId) {
        // Cancel and LoadingState happen under the same lock as the worker's isActive check, so an
        // older job either posts before the new LoadingState or finds itself cancelled and drops
        // its result.
        synchronized (this) {
            Job job = this.loadJob;
            if (job != null) {
                job.cancel(null);
            }
            this.mutableResult.postValue(LoadingState.INSTANCE);
        }
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    Object value;
                    try {
                        value = new SuccessResult(TunesDatabaseAccessor.getRadiosInList(-1, regionId));
                    } catch (Exception e) {
                        // Any exception from the query becomes a FailedResult instead of ending
                        // the coroutine, so observers always get an outcome after LoadingState.
                        value = new FailedResult(e);
                    }
                    synchronized (this) {
                        // A cancelled job skips the post, so a superseded region never replaces
                        // the result of the newer load.
                        if (CoroutineScopeKt.isActive((CoroutineScope) scope)) {
                            this.mutableResult.postValue(value);
                        }
                    }
                    return Unit.INSTANCE;
                });
    }
}

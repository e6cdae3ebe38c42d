package com.tordato.countryradios.screens.regions;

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
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Loading starts in the constructor, so it begins as soon as the factory creates the model.
 */
public final class RegionsViewModel extends ViewModel {

    public Job loadJob;
    public final TunesDatabaseAccessor host;

    public final MutableLiveData regionsLiveData;

    public final MutableLiveData regions;

    public RegionsViewModel(TunesDatabaseAccessor tuneFragment) {
        this.host = tuneFragment;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.regionsLiveData = mutableLiveData;
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // LoadingState is posted before the load job is created.
        mutableLiveData.postValue(LoadingState.INSTANCE);
        // The load runs in viewModelScope, which is cancelled when the model is cleared: the
        // regions (radio lists) with their station counts.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    try {
                        mutableLiveData.postValue(new SuccessResult(TunesDatabaseAccessor.getRadioListsWithCounts()));
                    } catch (Exception e) {
                        mutableLiveData.postValue(new FailedResult(e));
                    }
                    return Unit.INSTANCE;
                });
        this.regions = this.regionsLiveData;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = null;
    }
}

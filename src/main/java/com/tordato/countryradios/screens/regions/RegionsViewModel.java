package com.tordato.countryradios.screens.regions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.tasks.CoroutineTask;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import kotlinx.coroutines.d2;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

/**
 * Loading starts in the constructor, so it begins as soon as the factory creates the model.
 */
public final class RegionsViewModel extends ViewModel {

    public d2 loadJob;
    public final TunesDatabaseAccessor host;

    public final MutableLiveData regionsLiveData;

    public final MutableLiveData regions;

    public RegionsViewModel(TunesDatabaseAccessor tuneFragment) {
        this.host = tuneFragment;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.regionsLiveData = mutableLiveData;
        d2 job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // LoadingState is posted before the load job is created.
        mutableLiveData.postValue(LoadingState.INSTANCE);
        kotlinx.coroutines.d0 viewModelScope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.scheduling.e dispatcher = q0.a;
        // CoroutineTask runs in viewModelScope, which is cancelled when the model is cleared.
        this.loadJob = f0.F(viewModelScope, kotlinx.coroutines.scheduling.d.c, null, new CoroutineTask(20, this, null), 2);
        this.regions = this.regionsLiveData;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        d2 job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = null;
    }
}

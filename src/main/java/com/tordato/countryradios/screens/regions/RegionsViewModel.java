/*
 * Loads the region list as soon as the ViewModel is built and exposes it as LiveData. The
 * constructor posts LoadingState first, then starts a background job on the IO dispatcher. The job
 * is kept so onCleared can cancel it.
 */
package com.tordato.countryradios.screens.regions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.tasks.CoroutineTask;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class RegionsViewModel extends ViewModel {

    public Job loadJob;
    public final TunesDatabaseAccessor host;

    public final MutableLiveData regionsLiveData;

    /**
     * The same object as regionsLiveData, so both fields deliver the same values.
     */
    public final MutableLiveData regions;

    public RegionsViewModel(TunesDatabaseAccessor tuneFragment) {
        this.host = tuneFragment;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.regionsLiveData = mutableLiveData;
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // Posted before the job starts, so observers see the loading state before any result.
        mutableLiveData.postValue(LoadingState.INSTANCE);
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new CoroutineTask(20, this, null));
        this.regions = this.regionsLiveData;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // Cleared so the finished or cancelled job is no longer held.
        this.loadJob = null;
    }
}

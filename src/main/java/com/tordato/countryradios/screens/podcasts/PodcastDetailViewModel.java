package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.mytunerlib.coroutines.CoroutineTask;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import kotlinx.coroutines.d2;
import kotlinx.coroutines.q0;
import kotlinx.coroutines.u1;

/**
 * Loads a podcast's detail state, with at most one load running at a time.
 */
public final class PodcastDetailViewModel extends ViewModel {
    public final Podcast podcast;
    public final MutableLiveData stateLiveData;
    public final MutableLiveData exposedState;

    public d2 loadJob;

    public PodcastDetailViewModel(Podcast podcast) {
        this.podcast = podcast;
        this.stateLiveData = new MutableLiveData();
        // reload runs in the constructor before exposedState is assigned, and exposedState ends up
        // as the same object as stateLiveData.
        reload();
        this.exposedState = this.stateLiveData;
    }

    /**
     * Cancels any running load when the view model is discarded.
     */
    @Override
    public void onCleared() {
        u1 job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = null;
    }

    /**
     * Cancels the previous load first, so results from an older request cannot arrive after those
     * of a newer one.
     */
    public final void reload() {
        u1 job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // postValue can be called from any thread. Observers see loading state before the new
        // result.
        this.stateLiveData.postValue(LoadingState.INSTANCE);
        kotlinx.coroutines.scheduling.e scheduler = q0.a;
        this.loadJob = kotlinx.coroutines.f0.F(
                ViewModelKt.getViewModelScope(this),
                kotlinx.coroutines.scheduling.d.c,
                null,
                new CoroutineTask(18, this, null),
                2
        );
    }
}

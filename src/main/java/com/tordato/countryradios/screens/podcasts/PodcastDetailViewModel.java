/*
 * Holds the loading state for one podcast's detail screen and restarts its background load on
 * request. The constructor starts the first load at once, and onCleared cancels whatever load is
 * still running.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.mytunerlib.coroutines.CoroutineTask;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.tordato.countryradios.base.viewmodel.LoadingState;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class PodcastDetailViewModel extends ViewModel {
    public final Podcast podcast;
    /**
     * This is posted to from the IO coroutine, so updates go through postValue; exposedState is
     * the same object.
     */
    public final MutableLiveData stateLiveData;
    public final MutableLiveData exposedState;

    public Job loadJob;

    public PodcastDetailViewModel(Podcast podcast) {
        this.podcast = podcast;
        // The LiveData must exist before reload runs, because reload posts to it.
        this.stateLiveData = new MutableLiveData();
        reload();
        this.exposedState = this.stateLiveData;
    }

    @Override
    public void onCleared() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        this.loadJob = null;
    }

    public final void reload() {
        // Cancelling the previous job stops an older load from posting results after a newer one
        // has started.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // Observers see LoadingState before any result of the new job.
        this.stateLiveData.postValue(LoadingState.INSTANCE);
        this.loadJob = BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (Function2) new CoroutineTask(18, this, null)
        );
    }
}

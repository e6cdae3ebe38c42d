/*
 * Loads one podcast episode's data off the main thread and exposes it as LiveData for the screen
 * to observe.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.api.ApiHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PodcastEpisodesViewModel extends ViewModel {

    public final MutableLiveData episodesData = new MutableLiveData<>();

    /**
     * The same object as episodesData, so observers of either field see each posted result.
     */
    public final MutableLiveData episodes = episodesData;

    /**
     * Fetches the episode's extended info (chapters, highlights, transcript) into episodes; null
     * when the request failed.
     */
    public final void startDownload(long episodeId) {
        // Runs on the IO dispatcher inside viewModelScope, so the coroutine is cancelled when the
        // ViewModel is cleared. postValue hands the result to the main thread. Each call starts
        // its own coroutine and posts whenever that coroutine finishes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    this.episodesData.postValue(ApiHolder.loadPodcastTracksAPIAsync(episodeId, AppContext.instance.getCodename()));
                    return Unit.INSTANCE;
                });
    }
}

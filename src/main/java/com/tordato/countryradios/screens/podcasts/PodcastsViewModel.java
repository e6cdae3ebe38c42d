package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.PodcastRepository;

/**
 * exposedLiveData is the same object as liveData.
 */
public final class PodcastsViewModel extends ViewModel {
    public final PodcastRepository repository;
    public final MutableLiveData liveData;
    public final MutableLiveData exposedLiveData;

    public PodcastsViewModel() {
        PodcastRepository podcastRepository = PodcastRepository.INSTANCE;
        this.repository = podcastRepository;
        // liveData is created before the call below, which is handed this.
        this.liveData = new MutableLiveData();
        kotlinx.coroutines.f0.F(ViewModelKt.getViewModelScope(this), null, null, new MultiTaskLambda(0, this, null), 3);
        this.exposedLiveData = this.liveData;
    }
}

package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PodcastEpisodesViewModel extends ViewModel {

    public final MutableLiveData episodesData = new MutableLiveData<>();

    /**
     * episodes refers to the same object as episodesData, not a copy.
     */
    public final MutableLiveData episodes = episodesData;
}

/*
 * Loads the top podcasts for the user's country on the IO dispatcher and publishes the outcome as
 * a success or error value on LiveData. Construction triggers the first load, and refreshCountry
 * can be called again to repeat it. Each call launches a separate coroutine in the view-model
 * scope, so any still running are cancelled when the view model is cleared.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.mytuner.dataprovider.api.APIResponse;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PodcastsViewModel extends ViewModel {
    public final PodcastRepository repository;
    /**
     * This is written only through postValue from the IO coroutine; exposedLiveData is the same
     * object.
     */
    public final MutableLiveData liveData;
    public final MutableLiveData exposedLiveData;

    public PodcastsViewModel() {
        PodcastRepository podcastRepository = PodcastRepository.instance;
        this.repository = podcastRepository;
        this.liveData = new MutableLiveData();
        // liveData is created first because refreshCountry posts to it.
        refreshCountry();
        this.exposedLiveData = this.liveData;
    }

    /**
     * Loads the top podcasts of the user's country: CountrySuccess with them (also kept in the
     * prefs cache), or CountryError (2 request failed, 1 database/parse failure).
     */
    public final void refreshCountry() {
        // The code is read on the calling thread before launching, so every result of this call
        // carries the same country code.
        String countryCode = LocationUseCase.INSTANCE.getCountryCode();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    try {
                        List tops = ApiHolder.getPodcastTops(countryCode);
                        if (tops == null) {
                            this.liveData.postValue(new CountryError(countryCode, 2));
                            return Unit.INSTANCE;
                        }
                        // Each API entry becomes a Podcast with its id, name, artist and artwork
                        // URL, kept in API order.
                        List podcasts = new ArrayList(tops.size());
                        for (Object top : tops) {
                            APIResponse.APIPodcast podcast = (APIResponse.APIPodcast) top;
                            podcasts.add(new Podcast(podcast.id, podcast.name, null, podcast.artist, podcast.artworkUrl));
                        }
                        // The catch also covers failures while saving, which then report error
                        // code 1 even though the request itself returned data.
                        PodcastRepository.saveToPrefs(podcasts);
                        this.liveData.postValue(new CountrySuccess(countryCode, podcasts));
                    } catch (Exception e) {
                        this.liveData.postValue(new CountryError(countryCode, 1));
                    }
                    return Unit.INSTANCE;
                });
    }
}

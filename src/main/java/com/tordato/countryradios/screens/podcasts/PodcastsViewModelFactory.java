/*
 * Creates a PodcastsViewModel for every request, whatever class is asked for; the view model reads
 * the repository instance itself.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.ituner.repositories.PodcastRepository;

public final class PodcastsViewModelFactory implements ViewModelProvider.Factory {
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        PodcastRepository podcastRepository = PodcastRepository.instance;
        return new PodcastsViewModel();
    }
}

/*
 * Creates the podcast detail view model for the podcast it was given. It ignores the requested
 * class, so every request returns a PodcastDetailViewModel.
 */
package com.tordato.countryradios.screens.podcasts;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.mytuner.dataprovider.db.objects.Podcast;

public final class PodcastViewModelFactory implements ViewModelProvider.Factory {
    public final Podcast podcast;

    public PodcastViewModelFactory(Podcast podcast) {
        this.podcast = podcast;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new PodcastDetailViewModel(this.podcast);
    }
}

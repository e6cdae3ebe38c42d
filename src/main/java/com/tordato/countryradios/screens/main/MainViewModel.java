package com.tordato.countryradios.screens.main;

import androidx.lifecycle.ViewModel;

import com.garlano.mytuner.dataprovider.db.objects.StationEntity;

public final class MainViewModel extends ViewModel {
    public final kotlin.t uiState = new kotlin.t(new MainStateFactory(0));
    public final com.hadilq.liveevent.b selectedStationEvent = new com.hadilq.liveevent.b();
    public final com.hadilq.liveevent.b podcastResetEvent = new com.hadilq.liveevent.b();
    public final com.hadilq.liveevent.b podcastNavigationEvent = new com.hadilq.liveevent.b();
    /**
     * These three fields alias the events above. favoritePromptEvent is the same instance as
     * podcastResetEvent, so clearing one clears the other.
     */
    public final com.hadilq.liveevent.b selectedStation = this.selectedStationEvent;
    public final com.hadilq.liveevent.b favoritePromptEvent = this.podcastResetEvent;
    public final com.hadilq.liveevent.b podcastEvent = this.podcastNavigationEvent;

    public final void postSelection(StationEntity station, String tag) {
        this.selectedStationEvent.postValue(new SelectedItem(station, tag));
    }
}

/*
 * Holds the LiveEvent channels that MainActivity and its observers use to pass deep-link and
 * selection results. Three are backing events and three are public aliases that point to the same
 * objects. A write to one name is therefore seen through its alias.
 */
package com.tordato.countryradios.screens.main;

import androidx.lifecycle.ViewModel;

import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;

public final class MainViewModel extends ViewModel {
    public final com.hadilq.liveevent.LiveEvent selectedStationEvent = new com.hadilq.liveevent.LiveEvent();
    public final com.hadilq.liveevent.LiveEvent podcastResetEvent = new com.hadilq.liveevent.LiveEvent();
    public final com.hadilq.liveevent.LiveEvent podcastNavigationEvent = new com.hadilq.liveevent.LiveEvent();
    /**
     * selectedStation is the same object as selectedStationEvent, favoritePromptEvent is the same
     * as podcastResetEvent, and podcastEvent is the same as podcastNavigationEvent. Clearing
     * podcastResetEvent therefore also clears what favoritePromptEvent observers receive.
     */
    public final com.hadilq.liveevent.LiveEvent selectedStation = this.selectedStationEvent;
    public final com.hadilq.liveevent.LiveEvent favoritePromptEvent = this.podcastResetEvent;
    public final com.hadilq.liveevent.LiveEvent podcastEvent = this.podcastNavigationEvent;

    /** The repository that the deep-link load (CoroutineTask case 1) builds before it reads the database. */
    public final kotlin.Lazy repositoryLazy = kotlin.LazyKt.lazy(com.garlano.ituner.repositories.ItemRepository::new);

    public final com.hadilq.liveevent.LiveEvent getSelectedStation() {
        return this.selectedStation;
    }

    /**
     * postValue may be called from any thread, and the value is delivered later on the main
     * thread. The item and its tag travel together as one SelectedItem.
     */
    public final void postSelection(NonSeekableItem station, String tag) {
        this.selectedStationEvent.postValue(new SelectedItem(station, tag));
    }
}

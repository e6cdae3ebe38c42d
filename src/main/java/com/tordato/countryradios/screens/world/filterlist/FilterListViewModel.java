/*
 * Holds the filtered station list for the filter screen as LiveData. Unlike the by-genre view
 * model, nothing loads at construction, so the fragment must call fetchByGenre before playables
 * gets data. Each call starts an independent load, so overlapping calls may finish in either
 * order.
 */
package com.tordato.countryradios.screens.world.filterlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.viewmodel.CoroutineTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FilterListViewModel extends ViewModel {
    public final TunesDatabaseAccessor databaseAccessor;
    public final MutableLiveData mutablePlayables;
    public final MutableLiveData playables;

    public FilterListViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutablePlayables = mutableLiveData;
        // playables and mutablePlayables are the same object, so posted results reach observers
        // directly.
        this.playables = mutableLiveData;
    }

    /**
     * Loads the stations of the genre and/or country (null: any) into playables; the load is the
     * filter case of CoroutineTask.
     */
    public final void fetchByGenre(Long genreId, Long countryId) {
        // Runs on IO within viewModelScope, so it is cancelled when the view model is cleared; no
        // Job handle is kept, so earlier loads are not cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new CoroutineTask(this, genreId, countryId, null, 3));
    }
}

/*
 * Exposes the local stations list as LiveData. Loading starts on the IO dispatcher as soon as the
 * view model is constructed. The coroutine, TaskCoroutine kind 11, is given this view model.
 */
package com.tordato.countryradios.screens.locals;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;

import com.garlano.ituner.ad.TaskCoroutine;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocalsViewModel extends ViewModel {
    public final TunesDatabaseAccessor dependency;
    public final MutableLiveData mutableStations;
    public final MutableLiveData stations;

    public LocalsViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.dependency = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.mutableStations = mutableLiveData;
        // stations and mutableStations are one object under two names, so observers of stations
        // see every value set on mutableStations.
        this.stations = mutableLiveData;
        // The coroutine is launched in viewModelScope, so it is cancelled when the view model is
        // cleared. Starting it in the constructor begins the load before anyone observes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new TaskCoroutine(11, this, null));
    }
}

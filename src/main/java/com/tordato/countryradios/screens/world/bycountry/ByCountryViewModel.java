package com.tordato.countryradios.screens.world.bycountry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.coroutines.CoroutineTask;

import kotlinx.coroutines.f0;

public final class ByCountryViewModel extends ViewModel {
    public final TunesDatabaseAccessor fragmentHelper;
    public final MutableLiveData items;
    public final MutableLiveData mutableItems;

    public ByCountryViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.fragmentHelper = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.mutableItems = mutableLiveData;
        // Loading starts in the constructor within the view model scope, so it is cancelled when
        // the view model is cleared.
        f0.F(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.scheduling.d.c, null, new CoroutineTask(23, this, null), 2);
        // items is the same object as mutableItems.
        this.items = mutableLiveData;
    }
}

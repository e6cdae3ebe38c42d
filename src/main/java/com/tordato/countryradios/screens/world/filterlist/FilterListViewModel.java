package com.tordato.countryradios.screens.world.filterlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.android.fragment.TunesDatabaseAccessor;

public final class FilterListViewModel extends ViewModel {
    public final TunesDatabaseAccessor databaseAccessor;
    public final MutableLiveData mutablePlayables;
    public final MutableLiveData playables;

    public FilterListViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutablePlayables = mutableLiveData;
        // playables and mutablePlayables are one LiveData instance. It holds no value until
        // mutablePlayables is set.
        this.playables = mutableLiveData;
    }
}

package com.tordato.countryradios.screens.world.bygenre;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.coroutines.CoroutineTask;

import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

public final class GenreViewModel extends ViewModel {
    public final TunesDatabaseAccessor databaseAccessor;
    public final MutableLiveData mutablePlayables;
    public final MutableLiveData playables;

    public GenreViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutablePlayables = mutableLiveData;
        kotlinx.coroutines.scheduling.e scheduler = q0.a;
        // Loading starts during construction in viewModelScope, so the task is cancelled when the
        // ViewModel is cleared.
        f0.F(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.scheduling.d.c, null, new CoroutineTask(24, this, null), 2);
        // The same instance as mutablePlayables, so observers see whatever the task sets.
        this.playables = mutableLiveData;
    }
}

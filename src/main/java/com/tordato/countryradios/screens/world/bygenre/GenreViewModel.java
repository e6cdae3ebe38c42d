/*
 * Backs the by-genre screen with a LiveData list that starts loading from the database accessor as
 * soon as the view model is built. It also maps a tapped row to the id and title used to open a
 * filtered list. Both of those methods expect SimpleItemWithCount rows.
 */
package com.tordato.countryradios.screens.world.bygenre;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.mytunerlib.coroutines.CoroutineTask;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class GenreViewModel extends ViewModel {
    public final TunesDatabaseAccessor databaseAccessor;
    public final MutableLiveData mutablePlayables;
    public final MutableLiveData playables;

    public GenreViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutablePlayables = mutableLiveData;
        // The load runs on the IO dispatcher inside viewModelScope, so it begins during
        // construction and is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new CoroutineTask(24, this, null));
        // playables is the very same LiveData object as mutablePlayables, so whatever the load
        // posts is what observers see.
        this.playables = mutableLiveData;
    }

    /** The id argument of the filtered list for a tapped row. */
    public final String getTypeId(Object item) {
        // The cast throws ClassCastException for any item that is not a SimpleItemWithCount;
        // String.valueOf turns the id into text.
        return String.valueOf(((SimpleItemWithCount) item).getId());
    }

    /** The title of the filtered list for a tapped row. */
    public final String getName(Object item) {
        return ((SimpleItemWithCount) item).getName();
    }
}

/*
 * Holds the by-country list data and turns a tapped row into the id and title of a filtered list.
 * On creation it launches a CoroutineTask on the IO dispatcher within viewModelScope, cancelled
 * when the ViewModel is cleared; observers read through items, the same LiveData object as
 * mutableItems.
 */
package com.tordato.countryradios.screens.world.bycountry;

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

public final class ByCountryViewModel extends ViewModel {
    public final TunesDatabaseAccessor fragmentHelper;
    public final MutableLiveData items;
    public final MutableLiveData mutableItems;

    public ByCountryViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.fragmentHelper = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.mutableItems = mutableLiveData;
        // Started from the constructor, so loading needs no separate call after the factory
        // creates the ViewModel.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new CoroutineTask(23, this, null));
        this.items = mutableLiveData;
    }

    /** The id argument of the filtered list for a tapped row. */
    public final String getTypeId(Object item) {
        // The row must be a SimpleItemWithCount, or the cast throws ClassCastException; an id of
        // 42 becomes "42".
        return String.valueOf(((SimpleItemWithCount) item).getId());
    }

    /** The title of the filtered list for a tapped row. */
    public final String getName(Object item) {
        // Same cast rule as getTypeId: rows of any other type throw.
        return ((SimpleItemWithCount) item).getName();
    }
}

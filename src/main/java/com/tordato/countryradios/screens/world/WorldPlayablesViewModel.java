/*
 * Holds the world screen's list data. On creation it launches a TaskCoroutine on the IO dispatcher
 * within viewModelScope, so that work is cancelled when the ViewModel is cleared. Observers read
 * through items, which is the same LiveData object as mutableItems.
 */
package com.tordato.countryradios.screens.world;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.ad.TaskCoroutine;
import com.garlano.ituner.usecases.usercontent.UserContentManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class WorldPlayablesViewModel extends ViewModel {
    public final TunesDatabaseAccessor fragmentHelper;
    public final MutableLiveData items;
    public final MutableLiveData mutableItems;
    public final UserContentManager userContentUseCase;

    public WorldPlayablesViewModel(TunesDatabaseAccessor fragmentHelper, UserContentManager userContentUseCase) {
        this.fragmentHelper = fragmentHelper;
        this.userContentUseCase = userContentUseCase;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.mutableItems = mutableLiveData;
        // Launched from the constructor, so loading begins as soon as the factory creates the
        // ViewModel, with no separate call needed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new TaskCoroutine(14, this, null));
        // Same object as mutableItems, so anything posted to mutableItems reaches observers of
        // items.
        this.items = mutableLiveData;
    }
}

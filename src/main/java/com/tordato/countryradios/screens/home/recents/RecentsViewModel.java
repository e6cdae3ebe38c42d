package com.tordato.countryradios.screens.home.recents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.ad.TaskCoroutine;
import com.garlano.ituner.repositories.DependencyProvider;

import kotlin.t;

import kotlinx.coroutines.f0;

public final class RecentsViewModel extends ViewModel {
    public final t primaryRepository;
    public final t secondaryRepository;
    public final t nearbyUseCase;
    public final t userContentUseCase;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    /**
     * Same dependency layout as the near me view model, but the first recents load starts during
     * construction.
     */
    public RecentsViewModel() {
        this.primaryRepository = new t(new DependencyProvider(23));
        this.secondaryRepository = new t(new DependencyProvider(24));
        this.nearbyUseCase = new t(new RecentsRepositoryProvider(this, 0));
        this.userContentUseCase = new t(new RecentsRepositoryProvider(this, 1));
        this.mutableState = new MutableLiveData<>();
        // This must stay after every assignment above, since the task receives this view model;
        // state is still null at this point.
        refreshRecents();
        this.state = this.mutableState;
    }

    /**
     * Runs in viewModelScope, so the task stops when the view model is cleared. Every call starts
     * a new task.
     */
    public final void refreshRecents() {
        f0.F(ViewModelKt.getViewModelScope(this), null, null, new TaskCoroutine(10, this, null), 3);
    }
}

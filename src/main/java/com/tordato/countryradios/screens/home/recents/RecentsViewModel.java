/*
 * Holds the recents screen's dependencies and exposes its state as LiveData, with the two use
 * cases built lazily through RecentsRepositoryProvider from DependencyProvider keys 23 and 24.
 * Construction starts a load at once: refreshRecents launches a TaskCoroutine in viewModelScope
 * with an empty extra context, so the coroutine runs on the scope's own dispatcher.
 */
package com.tordato.countryradios.screens.home.recents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.ad.TaskCoroutine;
import com.garlano.ituner.repositories.DependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecentsViewModel extends ViewModel {
    public final Lazy primaryRepository;
    public final Lazy secondaryRepository;
    public final Lazy nearbyUseCase;
    public final Lazy userContentUseCase;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public RecentsViewModel() {
        this.primaryRepository = LazyKt.lazy(new DependencyProvider(23));
        this.secondaryRepository = LazyKt.lazy(new DependencyProvider(24));
        this.nearbyUseCase = LazyKt.lazy(new RecentsRepositoryProvider(this, 0));
        this.userContentUseCase = LazyKt.lazy(new RecentsRepositoryProvider(this, 1));
        this.mutableState = new MutableLiveData<>();
        // Called only after the lazies and mutableState exist, because the launched task is given
        // this view model and may read them.
        refreshRecents();
        this.state = this.mutableState;
    }

    public final void refreshRecents() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (kotlin.jvm.functions.Function2) new TaskCoroutine(10, this, null));
    }
}

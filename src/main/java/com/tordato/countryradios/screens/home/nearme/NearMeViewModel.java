/*
 * Holds the Near Me screen's dependencies and exposes its loading state as LiveData. Four lazies
 * defer construction until first use; the two use cases are built from the two repository lazies
 * through NearMeRepositoryProvider. The state starts as NearMeLoading, and refresh runs
 * loadNearbyStationsIterator with this view model on the IO dispatcher.
 */
package com.tordato.countryradios.screens.home.nearme;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.DependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NearMeViewModel extends ViewModel {
    public final Lazy primaryRepository;
    public final Lazy secondaryRepository;
    public final Lazy nearbyUseCase;
    public final Lazy userContentUseCase;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public NearMeViewModel() {
        this.primaryRepository = LazyKt.lazy(new DependencyProvider(18));
        this.secondaryRepository = LazyKt.lazy(new DependencyProvider(19));
        this.nearbyUseCase = LazyKt.lazy(new NearMeRepositoryProvider(this, 0));
        this.userContentUseCase = LazyKt.lazy(new NearMeRepositoryProvider(this, 1));
        this.mutableState = new MutableLiveData<>();
        // postValue delivers to observers asynchronously on the main thread, so NearMeLoading is
        // not returned by getValue immediately after construction.
        this.mutableState.postValue(NearMeLoading.INSTANCE);
        this.state = this.mutableState;
    }

    public final void refresh(boolean showSelectedCountryOnly) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // Each call launches a separate coroutine in viewModelScope, and all of them are cancelled
        // when the view model is cleared.
        BuildersKt.launch(viewModelScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> LoadNearbyStationsCoroutineKt.loadNearbyStationsIterator(this, showSelectedCountryOnly, (kotlin.coroutines.Continuation) continuation));
    }
}

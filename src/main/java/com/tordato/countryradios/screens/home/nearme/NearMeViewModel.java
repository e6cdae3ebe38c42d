package com.tordato.countryradios.screens.home.nearme;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.DependencyProvider;

import kotlin.t;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

public final class NearMeViewModel extends ViewModel {
    public final t primaryRepository;
    public final t secondaryRepository;
    public final t nearbyUseCase;
    public final t userContentUseCase;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    /**
     * The repositories are assigned before the providers that read them.
     */
    public NearMeViewModel() {
        this.primaryRepository = new t(new DependencyProvider(18));
        this.secondaryRepository = new t(new DependencyProvider(19));
        this.nearbyUseCase = new t(new NearMeRepositoryProvider(this, 0));
        this.userContentUseCase = new t(new NearMeRepositoryProvider(this, 1));
        this.mutableState = new MutableLiveData<>();
        // postValue delivers on the main thread later, so state can still be null right after
        // construction.
        this.mutableState.postValue(ContextView.INSTANCE);
        // Callers get the same object as mutableState, exposed under a second name.
        this.state = this.mutableState;
    }

    /**
     * Runs in viewModelScope, which is cancelled when the view model is cleared. Each call starts
     * another load, and this method cancels none already running.
     */
    public final void refresh(boolean showSelectedCountryOnly) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.scheduling.e scheduler = q0.a;
        f0.F(viewModelScope, kotlinx.coroutines.scheduling.d.c, null, new LoadNearbyStationsCoroutine(showSelectedCountryOnly, this, null), 2);
    }
}

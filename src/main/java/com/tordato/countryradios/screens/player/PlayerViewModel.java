package com.tordato.countryradios.screens.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlayerViewModel extends ViewModel {

    public final MutableLiveData _state = new MutableLiveData<>();
    // Same instance as _state.
    public final MutableLiveData currentState = _state;

    /**
     * -1 until a position is saved.
     */
    public long savedPosition = -1L;
}

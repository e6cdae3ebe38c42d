package com.tordato.countryradios.screens.regions.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.android.fragment.LocationDataSource;

import kotlinx.coroutines.d2;
import kotlinx.coroutines.u1;

/**
 * result is the read-only view of mutableResult; both fields hold the same LiveData.
 */
public final class RegionDetailViewModel extends ViewModel {
    public d2 loadJob;
    public final MutableLiveData mutableResult;
    public final LocationDataSource provider;
    public final MutableLiveData result;

    public RegionDetailViewModel(LocationDataSource locationDataSource) {
        this.provider = locationDataSource;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutableResult = mutableLiveData;
        this.result = mutableLiveData;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        u1 u1Var = this.loadJob;
        if (u1Var != null) {
            u1Var.cancel(null);
        }
        this.loadJob = null;
    }
}

/*
 * Loads the station list for NearMeViewModel and publishes each stage through its mutable state as
 * a NearMeState. The stages are nothing to look up, loading, success or failure. The fetch itself
 * runs on the IO dispatcher.
 */
package com.tordato.countryradios.screens.home.nearme

import com.garlano.ituner.location.LocationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NearMeViewModel.loadNearbyStationsIterator(hasPermission: Boolean) {
    val liveData = mutableState
    // Either known location is enough to go on; the load is skipped only when both are null.
    val fetchFromIp = LocationHelper.getIpLocation()
    val location = LocationHelper.getPrefsLocation()

    // Without any known location there is nothing to look up
    if (fetchFromIp == null && location == null) {
        // Without permission it posts NearMePermissionNeeded, otherwise NearMeEmpty.
        if (!hasPermission) {
            liveData.postValue(NearMePermissionNeeded)
            return
        }
        liveData.postValue(NearMeEmpty)
        return
    }

    // Any exception thrown inside, including from the cast or the IO lookup, becomes FailedUnknown
    // with the same permission flag.
    runCatching {
        liveData.postValue(NearMeLoading)

        val result = withContext(Dispatchers.IO) {
            (nearbyUseCase.value as com.garlano.ituner.repositories.NearbyRadiosRepository).closestRadios as List<Any>
        }

        mutableState.postValue(Success(hasPermission, result))
    }.onFailure { error ->
        liveData.postValue(FailedUnknown(hasPermission, error))
    }
}

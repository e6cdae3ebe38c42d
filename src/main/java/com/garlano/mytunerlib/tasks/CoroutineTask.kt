package com.garlano.mytunerlib.tasks

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.regions.RegionsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body chosen by kind: 20 loads the regions (radio lists) with their station counts
 * for RegionsViewModel.
 */
class CoroutineTask(private val kind: Int, private val target: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val liveData = (target as RegionsViewModel).regionsLiveData
        try {
            liveData.postValue(SuccessResult(TunesDatabaseAccessor.radioListsWithCounts))
        } catch (e: Exception) {
            liveData.postValue(FailedResult(e))
        }
    }
}

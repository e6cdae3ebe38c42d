package com.garlano.ituner

import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.home.tabitem.HomeTabViewModel

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

/** HomeTabViewModel.refreshTabs's job: loads the tabs, posting loading, then the tabs or the failure. */
class SuspendWorker(
    private val viewModel: HomeTabViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshTabsNow()
}

internal suspend fun HomeTabViewModel.refreshTabsNow() {
    mutableTabs.value = LoadingState

    try {
        lastRefreshTime = System.currentTimeMillis()

        // Errors from loading on IO end in FailedResult.
        val homeTabs = loadTabs()
        mutableTabs.value = SuccessResult(homeTabs)

    } catch (err: Throwable) {
        mutableTabs.value = FailedResult(err)
    }
}

// Closes the channel once the last of the flows has finished collecting.
internal suspend fun <T> SendChannel<IndexedValue<T>>.collectIndexed(counter: AtomicInteger, array: Array<Flow<T>>, index: Int) {
    try {
        array[index].collect { value -> send(IndexedValue(index, value)) }
    }
    finally {
        // Counter must start at the number of flows; decrementing in finally counts failed or
        // cancelled flows too, e.g. 3 flows close after the third ends.
        if (counter.decrementAndGet() == 0) {
            close()
        }
    }
}

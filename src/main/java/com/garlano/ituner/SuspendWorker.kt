package com.garlano.ituner

import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.home.tabitem.HomeTabViewModel

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * The tab refresh that HomeTabViewModel.refreshTabs launches. (The caller-less helpers that stood
 * here, built on ads SDK insides with no public API, were dropped.)
 */
class SuspendWorker(
    private val viewModel: HomeTabViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = viewModel.showTabs()
}

internal suspend fun HomeTabViewModel.showTabs() {
    mutableTabs.value = LoadingState

    try {
        startLoading()
        lastRefreshTime = System.currentTimeMillis()

        // Errors from startLoading or loading on IO end in FailedResult.
        val homeTabs = withContext(Dispatchers.IO) { loadTabs() }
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

/*
 * Provides suspend helpers that forward calls into ad components, launch JSON loading jobs, pick a
 * radio tab's items, drive a view model's loading state and merge flows into one channel of
 * indexed values. The merge shares one counter among collectors so the channel closes only after
 * every flow ends.
 */
package com.garlano.ituner

import ads_mobile_sdk.bn0
import ads_mobile_sdk.gn0
import ads_mobile_sdk.ou1
import ads_mobile_sdk.su1

import android.app.Activity
import android.os.Bundle

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.screens.home.tabitem.HomeTabViewModel
import com.garlano.ituner.usecases.playables.PlayableController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonArray
import com.ironsource.adqualitysdk.sdk.adapters.og
import com.applovin.impl.sdk.ad.e

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

internal suspend fun notifyAdApp(owner: gn0, code: Int, extras: Bundle, name: String) {
    bn0.a(owner.a_4, code, extras, name)
}

internal suspend fun ProducerScope<Any?>.loadJsonItems(nodesCount: Int, loader: su1, graphs: JsonArray) {
    val size = graphs.size()
    val workList = arrayListOf<Job>()
    // Launches one job per node in loader.t's scope, each given its index, the array size and this
    // producer; joinAll then suspends until all of them complete.
    repeat(nodesCount) {
        workList.add(loader.t.launch(
                block = ou1(loader, it, size, graphs, this, null) as suspend CoroutineScope.() -> Unit
            )
        )
    }
    workList.joinAll()
}

internal suspend fun PlayableController.findRadioTab(stationsCount:Int): List<*>? {
    repository.loadItems()

    // Only the first tab whose type starts with RADIO_LIST_ is used; a missing cache also yields
    // null.
    val tab = repository.cache?.tabs?.firstOrNull { it.type.startsWith("RADIO_LIST_") }
    // Throws CancellationException if the caller was cancelled while the items were loading.
    coroutineContext.ensureActive()
    if (tab == null) {
        return null
    }
    // Returns at most stationsCount items, e.g. 3 of 10, or an empty list for zero.
    return coroutineScope { tab.items.take(stationsCount) }
}


internal suspend fun loadStations(application: CountryRadiosApplication, stationsCount: Int, stations: List<*>, listener: e): Any? {
    return og.a_4.i(application, stationsCount, stations, listener)
}

internal suspend fun HomeTabViewModel.loadTabs() {
    viewState.value = LoadingState

    try {
        lastRefreshTime = startLoading()

        val homeTabs = withContext(Dispatchers.IO) { loadTabs(homeTabType) }
        viewState.value = SuccessResult(homeTabs)

    } catch (err: Throwable) {
        // Cancellation is rethrown so it stops the coroutine instead of showing as a failed load.
        if (err is CancellationException) throw err
        viewState.value = FailedResult(err)
    }
}

// Closes the channel once the last of the flows has finished collecting.
internal suspend fun <T> SendChannel<IndexedValue<T>>.collectIndexed(counter: AtomicInteger, array: Array<Flow<T>>, index: Int) {
    try {
        array[index].collect { value -> send(IndexedValue(index, value)) }
    }
    finally {
        // Runs even on error or cancellation, so the counter must start at the number of flows;
        // with three flows, the last to finish takes it from 1 to 0.
        if (counter.decrementAndGet() == 0) {
            close()
        }
    }
}

package com.garlano.ituner

import ads_mobile_sdk.bn0
import ads_mobile_sdk.gn0
import ads_mobile_sdk.ou1
import ads_mobile_sdk.su1

import android.os.Bundle

import com.tordato.countryradios.CountryRadiosApplication
import com.garlano.ituner.usecases.playables.PlayableController
import com.google.gson.JsonArray
import com.ironsource.adqualitysdk.sdk.adapters.og
import com.applovin.impl.sdk.ad.e

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

// The caller-less helpers of SuspendWorker.kt (moved here so that SuspendWorker.kt builds).

internal suspend fun notifyAdApp(owner: gn0, code: Int, extras: Bundle, name: String) {
    bn0.a(owner.a_4, code, extras, name)
}

internal suspend fun ProducerScope<Any?>.loadJsonItems(nodesCount: Int, loader: su1, graphs: JsonArray) {
    val size = graphs.size()
    val workList = arrayListOf<Job>()
    // One coroutine per node, each with its index and the total size; nodesCount of 0 returns at
    // once.
    repeat(nodesCount) {
        workList.add(loader.t.launch(
                block = ou1(loader, it, size, graphs, this, null) as suspend CoroutineScope.() -> Unit
            )
        )
    }
    // Returns only after every node loader has finished.
    workList.joinAll()
}

internal suspend fun PlayableController.findRadioTab(stationsCount:Int): List<*>? {
    repository.loadItems()

    // Null cache or tabs, or no matching tab, gives null.
    val tab = repository.cache?.tabs?.firstOrNull { it.type.startsWith("RADIO_LIST_") }
    coroutineContext.ensureActive()
    if (tab == null) {
        return null
    }
    // May return fewer than stationsCount items; a negative count throws.
    return coroutineScope { tab.items.take(stationsCount) }
}

internal suspend fun loadStations(application: CountryRadiosApplication, stationsCount: Int, stations: List<*>, listener: e): Any? {
    return og.a_4.i(application, stationsCount, stations, listener)
}

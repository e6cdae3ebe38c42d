/*
 * Implements many small flow operators in one FlowCollector: the branch number chosen at
 * construction decides how emit casts first and second, usually to the downstream collector plus
 * one piece of state, and then transforms, filters or records each value before passing it on.
 * Instances share nothing. State lives only in the objects handed in as second, such as a
 * throttle's last-emission time, a loaded flag, a failure holder or an index counter. Every cast
 * is unchecked, so kind, first and second must match the branch or the first value fails with
 * ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.ituner.media.service2.dependencies.metadata

import ads_mobile_sdk.av0
import ads_mobile_sdk.dr
import ads_mobile_sdk.ed
import ads_mobile_sdk.hv0
import ads_mobile_sdk.jo
import ads_mobile_sdk.kj
import ads_mobile_sdk.kn2
import ads_mobile_sdk.pn2
import ads_mobile_sdk.qc1
import ads_mobile_sdk.qn2
import ads_mobile_sdk.un
import com.garlano.mytunerlib.core.content.tracks.TrackInfoLoader
import com.garlano.mytunerlib.domain.Track
import com.garlano.mytunerlib.domain.settings.features.Feature
import com.garlano.mytunerlib.images.providers.ImageListThrottle
import com.garlano.mytunerlib.images.providers.station.ArtworkColorUtils
import com.garlano.mytunerlib.images.providers.station.EveryStationImageLoader
import com.garlano.mytunerlib.images.providers.station.EveryStationImageTask
import com.garlano.mytunerlib.images.providers.station.FirstStationImageLoader
import com.garlano.mytunerlib.images.providers.station.FirstStationImageTask
import com.garlano.mytunerlib.metadata.EmptyMetadataQuery
import com.garlano.mytunerlib.metadata.MetadataHints
import com.garlano.mytunerlib.models.StationSummary
import com.garlano.mytunerlib.models.station.details.StationDetails
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext

/**
 * Flow collector whose behaviour is selected by [kind]; [first] and [second] hold the
 * downstream collector (or context/scope) and the state the selected body works on.
 */
class MetadataFlowCollector(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : FlowCollector<Any?> {

    // Emits values while the predicate holds, then aborts the flow
    constructor(downstream: FlowCollector<*>, predicate: Function2<*, *, *>) : this(10, downstream, predicate)

    /**
     * Dispatches on kind. Branches that drop a value just return without calling downstream, so
     * the upstream flow goes on with its next value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val target = first as FlowCollector<Any?>
                val result = value as MetadataResult
                val sourceKey = second as String
                val apiData = result.data
                val fetchTime = result.timestamp

                // A null data field still yields a value: an empty TrackMetadata tagged
                // MASTER_API_NULL with the source key and fetch time. Each result therefore
                // produces exactly one metadata item downstream.
                val metadata = if (apiData == null) {
                    TrackMetadata.empty(sourceKey, fetchTime, "MASTER_API_NULL")
                } else {
                    TrackMetadata(
                        apiData.stationTitle,
                        apiData.artistName,
                        apiData.albumName,
                        apiData.coverArt,
                        apiData.id,
                        fetchTime,
                        "MASTER_API_PARSE"
                    )
                }
                target.emit(metadata)
            }
            1 -> {
                val eu = second as qc1
                val target = first as FlowCollector<Any?>
                val event = value as ed
                val result = if (event is hv0) {
                    val ad = event.b as dr
                    // The copy is skipped when ad.b().z0 is true. Otherwise every listed field of
                    // the c and d groups on eu.h is overwritten in place, so later readers of eu.h
                    // see the loaded values.
                    if (!ad.b().z0) {
                        // copy the loaded timers over the current ones
                        val current = eu.h
                        val newAdTimers = ad.a()
                        val source = newAdTimers.c
                        val destination = current.c
                        destination.b = source.b
                        destination.d = source.d
                        destination.e = source.e
                        destination.a = source.a
                        destination.c = source.c
                        destination.f = source.f
                        destination.h = source.h
                        val sourceCounters = newAdTimers.d
                        val destinationCounters = current.d
                        destinationCounters.b = sourceCounters.b
                        destinationCounters.c = sourceCounters.c
                    }

                    val provider = eu.e_3
                    val json = ad.g()
                    val adSource = provider.e
                    // The adapter class name is read null-safely from provider.e. The built
                    // ResponseInfo is both attached to ad and paired with the original event for
                    // downstream.
                    val responseInfo = ResponseInfo(
                        adSource?.adapterClassName,
                        provider.b_3,
                        provider.a(json),
                        provider.e,
                        provider.f
                    )
                    ad.a(responseInfo)

                    Pair(event, responseInfo)
                } else if (event is av0) {
                    // For av0 events the provider supplies the response info directly, and eu.j
                    // receives the event with it. Both branches emit a Pair of the unchanged event
                    // and its ResponseInfo.
                    val responseInfo = eu.e_3.a()
                    eu.j.a(event, responseInfo)
                    Pair(event, responseInfo)
                } else {
                    // An ed that is neither hv0 nor av0 raises NoWhenBranchMatchedException and
                    // ends collection, so upstream must produce only those two subtypes.
                    throw NoWhenBranchMatchedException()
                }
                target.emit(result)
            }
            2 -> {
                val beom = second as un
                val context = first as CoroutineContext
                val event = value as kj
                // Nothing is emitted downstream here. A qn2 or pn2 event runs a kn2 block in the
                // given context, the two differing only in the last argument (0 or 2), and emit
                // suspends until that block finishes. Any other kj event is ignored.
                if (event is qn2) {
                    withContext(context, kn2(beom, event, null, 0) as suspend CoroutineScope.() -> Any?)
                } else if (event is pn2) {
                    withContext(context, kn2(beom, event, null, 2) as suspend CoroutineScope.() -> Any?)
                }
            }
            3 -> {
                val target = first as FlowCollector<Any?>
                var event = value as ed
                if (event is hv0) {
                    // An hv0 is rebuilt around the result of applying the function held in jo.c to
                    // its payload. An av0 passes through unchanged.
                    val remote = ((second as jo).c as (Any?) -> Any?).invoke(event.b)
                    event = hv0(remote)
                } else if (event !is av0) {
                    throw NoWhenBranchMatchedException()
                }
                target.emit(event)
            }
            4 -> {
                val throttle = second as ImageListThrottle
                val lastEmissionTime = throttle.lastEmission
                val target = first as FlowCollector<Any?>
                val list = value as List<*>
                val uriList = if (list.isNotEmpty()) {
                    // A non-empty list passes only when more than intervalMillis has elapsed since
                    // the last emission. For example, with a 5000 ms interval and a last emission
                    // at 10000, a list at 14000 or 15000 is dropped, and one at 15001 is filtered.
                    if (System.currentTimeMillis() - lastEmissionTime.get() > throttle.intervalMillis) {
                        ArtworkColorUtils.filterImages(list, MetadataHints.DEFAULT).also {
                            if (it.isNotEmpty()) {
                                // The timestamp advances only when filtering leaves images, so a
                                // list with no usable images does not start a new quiet period.
                                // That empty filtered list is still emitted downstream.
                                lastEmissionTime.getAndSet(System.currentTimeMillis())
                            }
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (uriList != null) {
                    target.emit(uriList)
                }
            }
            5 -> {
                val target = first as FlowCollector<Any?>
                val station = value as StationSummary
                val eu = second as FirstStationImageLoader
                val query = kotlin.math.a.k(station)
                val loaded = eu.loaded
                // An empty query is skipped only once the loaded flag is already true. Otherwise
                // the loaded flag and a FirstStationImageTask for the query are handed to the
                // helper, and a null result is not forwarded.
                val uriList = if (query is EmptyMetadataQuery && loaded.get()) {
                    null
                } else {
                    org.jsoup.helper.b.n(loaded, FirstStationImageTask(eu, query, null, 0))
                }
                if (uriList != null) {
                    target.emit(uriList)
                }
            }
            6 -> {
                val target = first as FlowCollector<Any?>
                val details = value as StationDetails
                val eu = second as EveryStationImageLoader
                val query = kotlin.math.a.k(details)
                val loaded = eu.loaded
                // Uses the same gating as the first-station branch, but builds the query from
                // StationDetails and runs an EveryStationImageTask.
                val uriList = if (query is EmptyMetadataQuery && loaded.get()) {
                    null
                } else {
                    org.jsoup.helper.b.n(loaded, EveryStationImageTask(eu, query, null, 0))
                }
                if (uriList != null) {
                    target.emit(uriList)
                }
            }
            7 -> {
                val eu = second as TrackInfoLoader
                val target = first as FlowCollector<Any?>
                val track = value as Track
                val featureFlags = eu.featureFlags
                val feature = Feature.NOW_PLAYING
                // When NOW_PLAYING is disabled the track is dropped. When it is enabled, a null
                // load result is dropped too, so downstream receives only non-null results.
                val deferredResult = if (featureFlags.isEnabled(feature)) {
                    eu.load(feature, track)
                } else {
                    null
                }
                if (deferredResult != null) {
                    target.emit(deferredResult)
                }
            }
            8 -> {
                val hop = value as io.ipinfo.device.traceroute.g
                kotlin.math.a.i(first as kotlinx.coroutines.d0)
                val device = second as io.ipinfo.device.models.d
                val index = hop.b
                val hopResult = hop.e
                Objects.toString(device)
                Objects.toString(hopResult)
            }
            9 -> {
                // remember the downstream failure before rethrowing it
                try {
                    (first as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (second as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the exception travelling up to the emitter. The holder
                    // keeps the failure readable after the flow has stopped.
                    throw e
                }
            }
            10 -> {
                val predicate = second as suspend (Any?) -> Any?
                if (predicate(value) as Boolean) {
                    (first as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector as its owner. The first value that
                    // fails the predicate is not emitted, and no later value is collected.
                    throw AbortFlowException(this)
                }
            }
            11 -> {
                val target = first as FlowCollector<Any?>
                (second as suspend (Any?) -> Any?).invoke(value)
                target.emit(value)
            }
            else -> {
                val target = first as FlowCollector<Any?>
                val counter = second as Ref.IntRef
                // The post-increment hands out 0, 1, 2 and so on, one per value. Once the Int
                // counter wraps past Int.MAX_VALUE the index turns negative, and an
                // ArithmeticException is thrown instead of emitting a wrong index.
                val index = counter.element++
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                target.emit(IndexedValue(index, value))
            }
        }
    }
}

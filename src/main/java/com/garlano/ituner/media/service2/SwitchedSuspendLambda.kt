@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import ads_mobile_sdk.af
import ads_mobile_sdk.am3
import ads_mobile_sdk.av0
import ads_mobile_sdk.bv0
import ads_mobile_sdk.cv0
import ads_mobile_sdk.dt2
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fw0
import ads_mobile_sdk.gn1
import ads_mobile_sdk.gq0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.ho3
import ads_mobile_sdk.i03
import ads_mobile_sdk.ic3
import ads_mobile_sdk.ih1
import ads_mobile_sdk.it1
import ads_mobile_sdk.iu0
import ads_mobile_sdk.j42
import ads_mobile_sdk.jq0
import ads_mobile_sdk.jx1
import ads_mobile_sdk.kh3
import ads_mobile_sdk.ku0
import ads_mobile_sdk.l5
import ads_mobile_sdk.mv0
import ads_mobile_sdk.na
import ads_mobile_sdk.nq
import ads_mobile_sdk.o03
import ads_mobile_sdk.ou0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.s8
import ads_mobile_sdk.sx
import ads_mobile_sdk.tu0
import ads_mobile_sdk.tv0
import ads_mobile_sdk.u8
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.w6
import ads_mobile_sdk.wf1
import ads_mobile_sdk.wn2
import ads_mobile_sdk.wt1
import ads_mobile_sdk.yq3
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.webkit.Profile
import com.garlano.ituner.AppContext
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.ituner.usecases.volume.VolumeChange
import com.garlano.mytuner.dataprovider.db.greendao.VolumeChangeEntity
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytunerlib.stations.StationsMerger
import com.garlano.mytunerlib.tasks.StationsMergeTask
import com.tordato.countryradios.screens.favoritesrecents.FavoritesRecentsViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.InterruptedIOException
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * One SuspendLambda with arity 2 that hosts fifteen coroutine bodies, chosen by kind 0 to 14. Each
 * kind gives its own meaning to first, second and third.
 */
class SwitchedSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val kind: Int
    @JvmField
    var first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = null
        this.second = second
        this.third = third
    }

    // Takes the two captured values in reverse order.
    constructor(third: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int, swapped: Boolean) : super(2, completion) {
        this.kind = kind
        first = null
        this.second = second
        this.third = third
    }

    /**
     * Always kind 6. The creative goes in third, the parser in first and the JSON in second, which
     * matches how case 6 reads them back.
     */
    constructor(creative: it1?, parser: wt1?, json: JsonObject?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 6
        first = parser
        second = json
        third = creative
    }

    /**
     * Builds a fresh instance for each start, so runs never share state. Kinds 2, 6, 7, 10 and 14
     * ignore value because first is a captured value for them. The other kinds store the receiver
     * in first after construction.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> return SwitchedSuspendLambda(second as AudioFocusTracker?, third as PlaybackController?, continuation, 0).also { it.first = value }
            1 -> return SwitchedSuspendLambda(second as String?, third as tv0?, continuation, 1).also { it.first = value }
            2 -> return SwitchedSuspendLambda(first as gq0?, second as fw0?, third as ic3?, continuation, 2)
            3 -> return SwitchedSuspendLambda(third as jx1?, second as JsonArray?, continuation, 3, false).also { it.first = value }
            4 -> return SwitchedSuspendLambda(second as j42?, third as String?, continuation, 4).also { it.first = value }
            5 -> return SwitchedSuspendLambda(third as o03?, second as String?, continuation, 5, false).also { it.first = value }
            // Arguments follow the kind-6 constructor order (creative, parser, json), so every
            // field lands where it was before.
            6 -> return SwitchedSuspendLambda(third as it1?, first as wt1?, second as JsonObject?, continuation)
            7 -> return SwitchedSuspendLambda(first as Profile?, second as String?, third as yq3?, continuation, 7)
            8 -> return SwitchedSuspendLambda(second as JsonArray?, third as sx?, continuation, 8).also { it.first = value }
            9 -> return SwitchedSuspendLambda(second as String?, third as String?, continuation, 9).also { it.first = value }
            10 -> return SwitchedSuspendLambda(first as wn2?, second as av0?, third as List<*>?, continuation, 10)
            11 -> return SwitchedSuspendLambda(second as com.garlano.ituner.usecases.volume.VolumeChangeHolder?, third as VolumeChange?, continuation, 11).also { it.first = value }
            12 -> return SwitchedSuspendLambda(second as StationsMerger?, third as ArrayList<*>?, continuation, 12).also { it.first = value }
            13 -> return SwitchedSuspendLambda(second as FavoritesRecentsViewModel?, third as Playable?, continuation, 13).also { it.first = value }
            else -> return SwitchedSuspendLambda(first as Ref.BooleanRef?, second as io.ipinfo.device.v?, third as Ref.BooleanRef?, continuation, 14)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // These kinds throw away the body's return value and always give back Unit.
            0, 2, 4, 6, 7, 10, 11 -> {
                (create(p1, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
                return Unit
            }
            1 -> return (create(p1 as af?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            3 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            5 -> return (create(p1 as i03?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            8 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            9 -> return (create(p1 as jq0?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            12 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            13 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> {
                (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
                // Kind 14's body returns null, so this branch does too.
                return null
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                // Rethrows any failure the coroutine was resumed with, before any side effect
                // runs.
                result.getOrThrow()
                val crashlytics = FirebaseCrashlytics.getInstance()
                val focus = second as AudioFocusTracker
                crashlytics.log("onFocusGained check wasPlaying=" + focus.wasPlaying)
                // Read the flag before clearing it, because the resume decision below needs the
                // old value.
                val wasPlaying = focus.wasPlaying
                focus.wasPlaying = false
                val controller = third as PlaybackController
                controller.hasAudioFocus = true
                focus.focusLossCount = 0
                // Not awaited, so resumePlayback below can run before this task finishes.
                scope.launch(
                    CoroutineDispatchers.defaultDispatcher,
                    block = PlaybackSuspendLambda(controller, wasPlaying, null, 0) as suspend CoroutineScope.() -> Unit
                )
                val current = controller.currentPlayable
                // Resume only if audio was playing when focus was lost and something is still
                // loaded.
                if (wasPlaying && current != null) {
                    controller.resumePlayback()
                }
                return Unit
            }
            1 -> {
                result.getOrThrow()
                val message: ku0 = first as af
                val key = second as String?
                val value = third as tv0?
                val builder: iu0 = message.n() as nq
                Collections.unmodifiableMap(Collections.unmodifiableMap(af.c(builder.b as af)))
                builder.`b$1`()
                val proto = builder.b as af
                val map: gn1 = af.c(proto)
                if (!map.a) {
                    af.d(proto, map.b())
                }
                af.c(proto).put(key, value)
                return builder.a() as af
            }
            2 -> {
                result.getOrThrow()
                val tracer: ux2 = (first as gq0).g
                val format = second as fw0
                val settings = kh3(eq2(), ih1(), dt2(), s8())
                val listener = third as ic3
                // Both branches do the same work and differ only in how the span scope is opened.
                if (hh3.b().a == null) {
                    val scope: rg3 = ux2.a(tracer, format, emptyList(), settings)
                    scope.use { span ->
                        try {
                            hh3.a().e().M = listener
                        } catch (e: Throwable) {
                            span.b(e)
                            // w6 is rethrown unchanged and skips span.a.
                            if (e is w6) {
                                throw e
                            }
                            span.a(e)
                            // TimeoutCancellationException is a subclass of CancellationException,
                            // so it must be checked first. Otherwise it would be wrapped as ou0.
                            if (e is TimeoutCancellationException) {
                                throw uw0(e)
                            }
                            if (e is CancellationException) {
                                throw ou0(e)
                            }
                            // mv0 passes through as is. Any other throwable is wrapped in tu0.
                            if (e is mv0) {
                                throw e
                            }
                            throw tu0(e)
                        }
                    }
                } else {
                    val scope: rg3 = hh3.a(format, emptyList(), true)
                    scope.use { span ->
                        try {
                            hh3.a().e().M = listener
                        } catch (e: Throwable) {
                            span.b(e)
                            if (e is w6) {
                                throw e
                            }
                            span.a(e)
                            if (e is TimeoutCancellationException) {
                                throw uw0(e)
                            }
                            if (e is CancellationException) {
                                throw ou0(e)
                            }
                            if (e is mv0) {
                                throw e
                            }
                            throw tu0(e)
                        }
                    }
                }
                return Unit
            }
            3 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val array = second as JsonArray
                val paramsParser = third as jx1
                // Starts one async per element and returns the Deferred list in array order
                // without awaiting it. An empty array gives an empty list.
                return array.map { element ->
                    scope.async(block = l5(paramsParser, element, null, 6) as suspend CoroutineScope.() -> Any?)
                }
            }
            4 -> {
                result.getOrThrow()
                val db = first as SQLiteDatabase
                val pingStore = second as j42
                // A null id is bound as a null selection argument.
                val args = arrayOf(third as String?)
                val contentValues = ContentValues()
                contentValues.put("event_state", 1)
                // Marks every buffered ping with this query id as event_state 1 before j42.a runs
                // on the same database.
                db.update("offline_buffered_pings", contentValues, "gws_query_id = ?", args)
                j42.a(pingStore, db)
                return Unit
            }
            5 -> {
                result.getOrThrow()
                val message: ku0 = first as i03
                val id = second as String?
                val builder: iu0 = message.n() as u8
                builder.`b$1`()
                (builder.b as i03).b(id)
                val currentTimeMillis = System.currentTimeMillis()
                builder.`b$1`()
                val proto = builder.b as i03
                // ORs in bit 2 and keeps the other bits. For example, 5 becomes 7 and 2 stays 2.
                i03.d(proto, 2 or i03.c(proto))
                i03.f(proto, currentTimeMillis)
                return builder.a() as i03
            }
            6 -> {
                val creative = third as it1
                result.getOrThrow()
                val json = second as JsonObject
                val mute: JsonObject? = ads_mobile_sdk.o.a(json, "mute", null as JsonObject?)
                val array: JsonArray? = if (mute != null) ads_mobile_sdk.o.e(mute, "reasons") else null
                val reasons: List<wf1> = if (array != null) {
                    // Entries that are not objects throw in asJsonObject and are skipped. Entries
                    // with a blank or missing reason or ping_url are dropped too. Order is kept.
                    array.mapNotNull { element ->
                        try {
                            val reasonJson = element.asJsonObject
                            val reason = ads_mobile_sdk.o.a(reasonJson, "reason", "")
                            val pingUrl = ads_mobile_sdk.o.a(reasonJson, "ping_url", "")
                            if (!reason.isBlank() && !pingUrl.isBlank()) wf1(reason, pingUrl) else null
                        } catch (e: Exception) {
                            null
                        }
                    }
                } else {
                    emptyList()
                }
                // Appends to creative.p without clearing what is already there.
                for (reason in reasons) {
                    creative.p.add(reason)
                }
                var defaultReason: wf1? = null
                var muteJson: JsonObject? = null
                try {
                    // Gson returns null for a missing key and throws ClassCastException when
                    // "mute" is not an object. Either way, no default reason is set.
                    muteJson = json.getAsJsonObject("mute")
                } catch (e: Exception) {
                }
                if (muteJson != null) {
                    var defaultJson: JsonObject? = null
                    try {
                        defaultJson = muteJson.getAsJsonObject("default_reason")
                    } catch (e: Exception) {
                    }
                    if (defaultJson != null) {
                        val reason = ads_mobile_sdk.o.a(defaultJson, "reason", "")
                        val pingUrl = ads_mobile_sdk.o.a(defaultJson, "ping_url", "")
                        if (!reason.isBlank() && !pingUrl.isBlank()) {
                            defaultReason = wf1(reason, pingUrl)
                        }
                    }
                }
                // Always overwritten, so it becomes null when the default reason is absent or
                // invalid.
                creative.q = defaultReason
                return Unit
            }
            7 -> {
                result.getOrThrow()
                val profile = first as Profile
                val prefetchUrl = second as String
                val executor = (third as yq3).g_3.d
                // After any throw from prefetching, the flag is cleared, so later runs skip
                // prefetching altogether.
                if (ho3.d.get()) {
                    try {
                        profile.prefetchUrlAsync(prefetchUrl, null, executor, ads_mobile_sdk.o(12))
                    } catch (throwable: Throwable) {
                        ho3.d.set(false)
                    }
                }
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val array = second as JsonArray
                val parser = third as sx
                return array.map { element ->
                    scope.async(block = l5(element, parser, null, 29) as suspend CoroutineScope.() -> Any?)
                }
            }
            9 -> {
                result.getOrThrow()
                val message: ku0 = first as jq0
                val value = second as String?
                val key = third as String?
                val builder: iu0 = message.n() as na
                if (!value.isNullOrEmpty()) {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(jq0.f(builder.b as jq0)))
                    builder.`b$1`()
                    val proto = builder.b as jq0
                    val map: gn1 = jq0.f(proto)
                    if (!map.a) {
                        jq0.m(proto, map.b())
                    }
                    jq0.f(proto).put(key, value)
                } else {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(jq0.f(builder.b as jq0)))
                    builder.`b$1`()
                    val proto = builder.b as jq0
                    val map: gn1 = jq0.f(proto)
                    if (!map.a) {
                        jq0.m(proto, map.b())
                    }
                    jq0.f(proto).remove(key)
                }
                return builder.a() as jq0
            }
            10 -> {
                result.getOrThrow()
                val owner = first as wn2
                val error = second as av0?
                val urls = third as List<Uri>
                // InterruptedIOException also covers SocketTimeoutException, so socket timeouts
                // are reported with the timeout status.
                val status = if (error is bv0 && error.c is InterruptedIOException) {
                    Pair("0.2.0.0", "timeout")
                } else if (error is cv0) {
                    Pair("0.6.0.0", error.c.toString())
                } else {
                    Pair("0.6.0.0", "fetch failed")
                }
                val netStatus = status.first
                val errorCode = status.second
                val pinger: am3 = owner.r
                // Placeholders are replaced case-sensitively in the string form. URLs without
                // placeholders pass through unchanged.
                val pingUrls = urls.map { uri ->
                    Uri.parse(
                        uri.toString()
                            .replace("@gw_adnetstatus@", netStatus, false)
                            .replace("@error_code@", errorCode, false)
                    )
                }
                for (uri in pingUrls) {
                    // trySend never suspends. If the channel refuses the element, the ping is
                    // dropped and no error is raised.
                    pinger.e_3.trySend(Pair(uri, null))
                }
                return Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                // Throws CancellationException if the scope was cancelled, so nothing is written
                // after cancellation.
                scope.ensureActive()
                (second as com.garlano.ituner.usecases.volume.VolumeChangeHolder).change = null
                val change = third as VolumeChange
                // Any failure here, including an unset AppContext.instance, is recorded in
                // Crashlytics and not rethrown.
                try {
                    val daoSession = AppContext.instance.daoSession()
                    val date = change.date
                    val previousVolume = change.previousVolume
                    val newVolume = change.newVolume
                    val entry = VolumeChangeEntity()
                    entry.timestamp = com.android.billingclient.ktx.a.g(date)
                    entry.previousVolume = previousVolume
                    entry.newVolume = newVolume
                    daoSession.volumeChangeDao.h(entry)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return Unit
            }
            12 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val merger = second as StationsMerger
                val stations = third as ArrayList<*>
                // Variants 0 and 1 run concurrently over the same list. Only the second Job is
                // returned to the caller.
                scope.launch(block = StationsMergeTask(merger, stations, null, 0) as suspend CoroutineScope.() -> Unit)
                return scope.launch(block = StationsMergeTask(merger, stations, null, 1) as suspend CoroutineScope.() -> Unit)
            }
            13 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                scope.ensureActive()
                val changed = ((second as FavoritesRecentsViewModel).userContentUseCase.value as UserContentManager)
                    .toggleFavorite(third as Playable)
                // Checked again after the toggle, so a scope cancelled during it throws instead of
                // returning the result.
                scope.coroutineContext.ensureActive()
                return changed
            }
            else -> {
                val device = second as io.ipinfo.device.v?
                result.getOrThrow()
                // Whichever flag is set, a null device throws NullPointerException.
                if ((first as Ref.BooleanRef).element) {
                    device!!
                } else if ((third as Ref.BooleanRef).element) {
                    device!!
                } else {
                    device!!
                }
                return null
            }
        }
    }
}

/*
 * Fifteen small coroutine bodies share this one SuspendLambda, and kind picks which one runs:
 * kinds 0 to 13 each have their own branch, and any other value runs the last branch, which create
 * rebuilds as kind 14. The three fields mean something different in each kind. A caller builds an
 * instance with the captured values. invoke then calls create to make a fresh copy that may also
 * hold the call's first argument, and runs invokeSuspend on that copy once with a Unit result. No
 * branch calls a suspending function itself, so each one returns its value straight away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.webkit.OutcomeReceiverCompat
import androidx.webkit.PrefetchException
import androidx.webkit.Profile
import com.garlano.ituner.AppContext
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.ituner.usecases.volume.VolumeChange
import com.garlano.mytuner.dataprovider.db.greendao.VolumeChangeEntity
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.InterruptedIOException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * invoke treats its second argument as the completion continuation and its first as the per-call
 * value handed to create.
 */
class SwitchedSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    @JvmField
    val kind: Int
    /**
     * For most kinds, create fills first with the value it is given, either a scope or a message
     * map. For kinds 2, 6, 7, 10 and 14, first is a captured value copied across unchanged.
     */
    @JvmField
    var first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    private companion object {
        // Cleared after a prefetch throws, so kind 7 prefetches no more.
        val prefetchEnabled = AtomicBoolean(true)
    }

    /**
     * Sets all three fields directly; create uses this overload for kinds 2, 7, 10 and 14.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves first null, and create writes the call's value into it afterwards; kinds 0, 1, 4, 8,
     * 9, 11, 12 and 13 are built this way.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        first = null
        this.second = second
        this.third = third
    }

    // Takes the two captured values in reverse order.
    constructor(third: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int, swapped: Boolean) : super(2, completion) {
        // Used by kinds 3 and 5; swapped only tells this overload apart from the one above and is
        // not stored.
        this.kind = kind
        first = null
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind to 6 and stores the parser in first, the JSON in second and the creative map in
     * third, which is the same layout create passes back in when it rebuilds kind 6.
     */
    constructor(creative: MutableMap<String, Any?>?, parser: Any?, json: JsonObject?, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 6
        first = parser
        second = json
        third = creative
    }

    /**
     * Returns a new instance of the same kind with the same captured values, so one instance can
     * be run many times. Where first is per-call, value is written into it; kinds 2, 6, 7, 10 and
     * 14 ignore value. An unknown kind falls to the last branch and comes back as kind 14.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> return SwitchedSuspendLambda(second as TimeStatistics?, third as PlaybackController?, continuation, 0).also { it.first = value }
            1 -> return SwitchedSuspendLambda(second as String?, third, continuation, 1).also { it.first = value }
            2 -> return SwitchedSuspendLambda(first as AtomicReference<Any?>?, second, third, continuation, 2)
            3 -> return SwitchedSuspendLambda(third as ((JsonElement) -> Any?)?, second as JsonArray?, continuation, 3, false).also { it.first = value }
            4 -> return SwitchedSuspendLambda(second as ((SQLiteDatabase) -> Unit)?, third as String?, continuation, 4).also { it.first = value }
            5 -> return SwitchedSuspendLambda(third, second as String?, continuation, 5, false).also { it.first = value }
            6 -> return SwitchedSuspendLambda(third as MutableMap<String, Any?>?, first, second as JsonObject?, continuation)
            7 -> return SwitchedSuspendLambda(first as Profile?, second as String?, third as Executor?, continuation, 7)
            8 -> return SwitchedSuspendLambda(second as JsonArray?, third as ((JsonElement) -> Any?)?, continuation, 8).also { it.first = value }
            9 -> return SwitchedSuspendLambda(second as String?, third as String?, continuation, 9).also { it.first = value }
            10 -> return SwitchedSuspendLambda(first as SendChannel<*>?, second as Throwable?, third as List<*>?, continuation, 10)
            11 -> return SwitchedSuspendLambda(second as com.garlano.ituner.usecases.volume.VolumeChangeHolder?, third as VolumeChange?, continuation, 11).also { it.first = value }
            12 -> return SwitchedSuspendLambda(second as (suspend (ArrayList<*>, Int) -> Unit)?, third as ArrayList<*>?, continuation, 12).also { it.first = value }
            13 -> return SwitchedSuspendLambda(second as Lazy<*>?, third as Playable?, continuation, 13).also { it.first = value }
            else -> return SwitchedSuspendLambda(first as Ref.BooleanRef?, second, third as Ref.BooleanRef?, continuation, 14)
        }
    }

    /**
     * Kinds 0, 2, 4, 6, 7, 10 and 11 discard what the body returns and give Unit. Kinds 1, 3, 5,
     * 8, 9, 12 and 13 pass the body's result back, and any other kind gives null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0, 2, 4, 6, 7, 10, 11 -> {
                (create(p1, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
                return Unit
            }
            1 -> return (create(p1 as Map<*, *>?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            3 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            5 -> return (create(p1 as Map<*, *>?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            8 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            9 -> return (create(p1 as Map<*, *>?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            12 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            13 -> return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> {
                (create(p1 as CoroutineScope?, p2 as Continuation<*>) as SwitchedSuspendLambda).invokeSuspend(Result.success(Unit))
                return null
            }
        }
    }

    /**
     * Each branch reads its fields through casts, which throw ClassCastException if the instance
     * was built with values of other types. getOrThrow rethrows a failed result before any side
     * effect; in kinds 6, 11, 13 and the last branch, a field cast runs first.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                val crashlytics = FirebaseCrashlytics.getInstance()
                val focus = second as TimeStatistics
                crashlytics.log("onFocusGained check wasPlaying=" + focus.playWhenReady)
                // wasPlaying is read before playWhenReady is cleared, so the launched coroutine
                // and the resume check both see the old value. Example: playWhenReady true with a
                // current station ends with playWhenReady false, hasAudioFocus true, stateIndex 0,
                // a coroutine started with true, and a resumePlayback call.
                val wasPlaying = focus.playWhenReady
                focus.playWhenReady = false
                val controller = third as PlaybackController
                controller.hasAudioFocus = true
                focus.stateIndex = 0
                // The state coroutine runs on the default dispatcher, so nothing here orders it
                // against the resumePlayback call below.
                scope.launch(CoroutineDispatchers.defaultDispatcher) {
                    PlaybackStateCoroutine(0, wasPlaying, controller).run()
                }
                val current = controller.currentStation
                // Playback resumes only when it was playing before and a station is still set;
                // otherwise the branch only resets state.
                if (wasPlaying && current != null) {
                    controller.resumePlayback()
                }
                return Unit
            }
            1 -> {
                result.getOrThrow()
                // The message is not changed: the entry goes into a copy of its map.
                val message = first as Map<String?, Any?>
                val key = second as String?
                val value = third
                // HashMap put replaces an existing key and accepts a null key or value. Example:
                // message {a=1}, key b and value 2 return {a=1, b=2}; key a instead returns {a=2}.
                val builder = HashMap(message)
                builder.put(key, value)
                return builder
            }
            2 -> {
                result.getOrThrow()
                // The listener goes into the ads SDK's listener slot; second names the call.
                val slot = first as AtomicReference<Any?>
                val listener = third
                // set replaces whatever the slot held before, and a null third clears it.
                slot.set(listener)
                return Unit
            }
            3 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val array = second as JsonArray
                // Starts one async child in scope for each element and returns the Deferred list
                // in array order without awaiting it, so the parsed values only come from awaiting
                // each one. An empty array starts nothing and gives an empty list.
                val paramsParser = third as (JsonElement) -> Any?
                return array.map { element ->
                    scope.async { paramsParser(element) }
                }
            }
            4 -> {
                result.getOrThrow()
                val db = first as SQLiteDatabase
                val pingStore = second as (SQLiteDatabase) -> Unit
                // The query id from third is the only bind argument for the placeholder in the
                // where clause. The count of updated rows is ignored, so pingStore runs even when
                // no row matched.
                val args = arrayOf(third as String?)
                val contentValues = ContentValues()
                contentValues.put("event_state", 1)
                // Marks every buffered ping with this query id as event_state 1 before pingStore runs
                // on the same database.
                db.update("offline_buffered_pings", contentValues, "gws_query_id = ?", args)
                pingStore(db)
                return Unit
            }
            5 -> {
                result.getOrThrow()
                // The message is not changed: a copy gets the id, the flag and the time.
                val message = first as Map<String, Any?>
                val id = second as String?
                val proto = HashMap(message)
                proto["id"] = id
                val currentTimeMillis = System.currentTimeMillis()
                // The 2 bit is added without clearing the others: flags 5 becomes 7, and a missing
                // flags becomes 2. A flags value that is not an Int makes the cast throw. The id
                // replaces any id the message already had.
                proto["flags"] = 2 or (proto["flags"] as Int? ?: 0)
                proto["timestamp"] = currentTimeMillis
                return proto
            }
            6 -> {
                val creative = third as MutableMap<String, Any?>
                result.getOrThrow()
                val json = second as JsonObject
                // A missing mute, or a mute that is not an object, gives no reasons instead of an
                // error.
                val mute: JsonObject? = json.get("mute") as? JsonObject
                val array: JsonArray? = if (mute != null) mute.get("reasons") as? JsonArray else null
                val reasons: List<Pair<String, String>> = if (array != null) {
                    // An entry is kept only when both its reason and its ping_url are non-blank.
                    // Anything that throws, such as an entry that is not an object, is dropped.
                    // Example: [{reason=a, ping_url=u}, {reason=b}] yields the single pair (a, u).
                    array.mapNotNull { element ->
                        try {
                            val reasonJson = element.asJsonObject
                            val reason = reasonJson.get("reason")?.asString ?: ""
                            val pingUrl = reasonJson.get("ping_url")?.asString ?: ""
                            if (!reason.isBlank() && !pingUrl.isBlank()) Pair(reason, pingUrl) else null
                        } catch (e: Exception) {
                            null
                        }
                    }
                } else {
                    emptyList()
                }
                // Appends to the creative's reasons without clearing what is already there.
                val creativeReasons = creative.getOrPut("reasons") { ArrayList<Pair<String, String>>() } as MutableList<Any?>
                for (reason in reasons) {
                    creativeReasons.add(reason)
                }
                var defaultReason: Pair<String, String>? = null
                var muteJson: JsonObject? = null
                try {
                    // mute is read a second time here. getAsJsonObject throws when mute is not an
                    // object, and the empty catch leaves muteJson null.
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
                        try {
                            val reason = defaultJson.get("reason")?.asString ?: ""
                            val pingUrl = defaultJson.get("ping_url")?.asString ?: ""
                            if (!reason.isBlank() && !pingUrl.isBlank()) {
                                defaultReason = Pair(reason, pingUrl)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // Unlike reasons, default_reason is overwritten on every run. It is set to null
                // when the JSON has no default_reason with both fields non-blank.
                creative["default_reason"] = defaultReason
                return Unit
            }
            7 -> {
                result.getOrThrow()
                val profile = first as Profile
                val prefetchUrl = second as String
                val executor = third as Executor
                if (prefetchEnabled.get()) {
                    try {
                        // Only an exception thrown by prefetchUrlAsync itself clears the shared
                        // flag, for every instance in the process. An outcome delivered to the
                        // receiver, success or error, is ignored.
                        profile.prefetchUrlAsync(prefetchUrl, null, executor, OutcomeReceiverCompat<Void?, PrefetchException> { })
                    } catch (throwable: Throwable) {
                        prefetchEnabled.set(false)
                    }
                }
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val array = second as JsonArray
                // Same as kind 3, except that the array and the parser come in through the plain
                // constructor instead of the swapped one.
                val parser = third as (JsonElement) -> Any?
                return array.map { element ->
                    scope.async { parser(element) }
                }
            }
            9 -> {
                result.getOrThrow()
                // The message is not changed: the copy of its map gets the entry, or loses it when
                // the value is empty.
                val message = first as Map<String?, Any?>
                val value = second as String?
                val key = third as String?
                val builder = HashMap(message)
                if (!value.isNullOrEmpty()) {
                    builder.put(key, value)
                } else {
                    builder.remove(key)
                }
                return builder
            }
            10 -> {
                result.getOrThrow()
                val pinger = first as SendChannel<Pair<Uri, Any?>>
                val error = second as Throwable?
                val urls = third as List<Uri>
                // An InterruptedIOException, either itself or as the direct cause, counts as a
                // timeout. A retrofit HttpException puts its HTTP code in, so 404 gives "404". Any
                // other error, and a null one, gives fetch failed.
                val status = if (error is InterruptedIOException || error?.cause is InterruptedIOException) {
                    Pair("0.2.0.0", "timeout")
                } else if (error is retrofit2.HttpException) {
                    Pair("0.6.0.0", error.code().toString())
                } else {
                    Pair("0.6.0.0", "fetch failed")
                }
                val netStatus = status.first
                val errorCode = status.second
                // Both placeholders are replaced as literal, case-sensitive text in every URL; a
                // URL without them is sent unchanged.
                val pingUrls = urls.map { uri ->
                    Uri.parse(
                        uri.toString()
                            .replace("@gw_adnetstatus@", netStatus, false)
                            .replace("@error_code@", errorCode, false)
                    )
                }
                for (uri in pingUrls) {
                    // trySend does not suspend and its result is ignored, so a ping the channel
                    // cannot take at once, or that meets a closed channel, is dropped.
                    pinger.trySend(Pair(uri, null))
                }
                return Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                // A cancelled scope throws here before the holder is touched. After this check the
                // holder's change is cleared before the write, so it stays cleared even when the
                // insert fails.
                scope.ensureActive()
                (second as com.garlano.ituner.usecases.volume.VolumeChangeHolder).change = null
                val change = third as VolumeChange
                // Any failure here, including an unset AppContext.instance, is recorded in
                // Crashlytics and not rethrown.
                try {
                    val daoSession = AppContext.instance.daoSession()
                    val date = change.startDate
                    val previousVolume = change.startVolume
                    val newVolume = change.endVolume
                    // One row is written per change: the start date as timestamp, the start volume
                    // as previous and the end volume as new.
                    val entry = VolumeChangeEntity()
                    entry.timestamp = com.android.billingclient.ktx.a.g(date)
                    entry.previousVolume = previousVolume
                    entry.newVolume = newVolume
                    daoSession.volumeChangeDao.insert(entry)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return Unit
            }
            12 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val merger = second as suspend (ArrayList<*>, Int) -> Unit
                val stations = third as ArrayList<*>
                // Two children run the same merger on the same list, with indexes 0 and 1. Only
                // the second Job is returned, so joining it does not wait for the first.
                scope.launch { merger(stations, 0) }
                return scope.launch { merger(stations, 1) }
            }
            13 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                // The scope is checked before and after the toggle. If it is cancelled once
                // toggleSaved has run, the change stays made, but the result is not returned and
                // CancellationException is thrown instead.
                scope.ensureActive()
                val changed = ((second as Lazy<*>).value as UserContentManager)
                    .toggleSaved(third as Playable)
                scope.coroutineContext.ensureActive()
                return changed
            }
            else -> {
                val device = second
                result.getOrThrow()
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

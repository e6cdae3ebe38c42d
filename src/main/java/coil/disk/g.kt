/*
 * Gathers thirty unrelated one-argument functions into one Function1 class: branches 0 to 28, plus
 * a fallback. Each instance picks its function through an integer index fixed at construction. On
 * each call, invoke casts its argument and the stored receiver to the types its branch expects. A
 * branch then either changes the receiver, registers an ad event callback under a lock, starts a
 * coroutine, or returns a value such as a decrypted string, a rebuilt state tree, a JSON object or
 * a Boolean test result. Both fields are read-only, so instances share no changing state and need
 * no call order. An index that does not match its receiver's type only shows up when invoke runs,
 * as a ClassCastException.
 */
package coil.disk

import ads_mobile_sdk.ah3
import ads_mobile_sdk.ai1
import ads_mobile_sdk.bh
import ads_mobile_sdk.bu1
import ads_mobile_sdk.c6
import ads_mobile_sdk.d8
import ads_mobile_sdk.ds0
import ads_mobile_sdk.es
import ads_mobile_sdk.f7
import ads_mobile_sdk.fe2
import ads_mobile_sdk.gq0
import ads_mobile_sdk.h1
import ads_mobile_sdk.h6
import ads_mobile_sdk.ku0
import ads_mobile_sdk.l31
import ads_mobile_sdk.q3
import ads_mobile_sdk.v0
import ads_mobile_sdk.vb3
import ads_mobile_sdk.vk3
import ads_mobile_sdk.z42

import android.content.Context
import android.content.Intent
import android.util.Base64

import com.garlano.android.fragment.TrackingFragment
import com.garlano.coreprovider.ads.interstitials.InterstitialController
import com.garlano.mytunerlib.analytics.EventBatch
import com.garlano.mytunerlib.analytics.events.IntegrityEvent
import com.garlano.mytunerlib.analytics.events.types.DisplayEvent
import com.garlano.mytunerlib.analytics.events.types.serialization.EventBatchSerializer
import com.garlano.mytunerlib.app.ServiceLocator
import com.garlano.mytunerlib.app.core.common.support.CoroutineLauncher
import com.garlano.mytunerlib.app.core.common.support.KeyParts
import com.garlano.mytunerlib.controls.ControlsHandler
import com.garlano.mytunerlib.diagnostics.ErrorReporter
import com.garlano.mytunerlib.entities.BreachReportEvent
import com.garlano.mytunerlib.entities.SleepEvent
import com.garlano.mytunerlib.entities.actions.BackupEvent
import com.garlano.mytunerlib.entities.actions.GenreEvent
import com.garlano.mytunerlib.entities.actions.ShareEvent
import com.garlano.mytunerlib.entities.extended.ui.options.menu.MenuSelection
import com.garlano.mytunerlib.lists.local.jobs.ListViewModel
import com.garlano.mytunerlib.media.session.SessionRefresher
import com.garlano.mytunerlib.media.tracking.TrackingViewModel
import com.garlano.mytunerlib.models.AirplayEvent
import com.garlano.mytunerlib.models.events.SessionEvent
import com.garlano.mytunerlib.models.events.open.OpenEvent
import com.garlano.mytunerlib.models.history.playback.remote.dto.PlayedItem
import com.garlano.mytunerlib.models.library.sync.LibrarySync
import com.garlano.mytunerlib.network.items.ItemUpdate
import com.garlano.mytunerlib.remote.gateway.sync.checks.ErrorFilter
import com.garlano.mytunerlib.storage.cache.CacheRecord
import com.facebook.appevents.p_2
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.util.ErrorLogger
import com.google.ads.mediation.renlarix.AdMobError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.OnAppEventListener
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.swipeableinterstitial.SwipeableInterstitialAdEventCallback
import com.google.common.util.concurrent.g0
import com.google.crypto.tink.internal.q0
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cyleren.CachedResult
import com.cyleren.JobInfo
import com.cyleren.Subscriber

import de.pellatec.truth.Tracker

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.security.Key
import java.util.Collections
import java.util.zip.GZIPInputStream

import javax.crypto.Cipher
import javax.crypto.SecretKey

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Response

import org.json.JSONObject

import unnamed.CoroutineBlock

// One class serving many single-argument callbacks; caseIndex selects the behaviour.
class g : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Picks the branch of invoke. Values 0 to 28 each have their own branch; any other value,
     * negatives included, falls through to the branch that stops a Tracker receiver.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Object the chosen branch acts on. Its required type depends on caseIndex, for example a
     * Response for 15 or a JSONObject for 21, and it is cast again on every call.
     */
    @JvmField
    val receiver: Any

    /**
     * Fixes the index at 10, so instances built this way only run the Base64, decrypt and gunzip
     * branch, with q supplying the SecretKey.
     */
    constructor(q: q0, f1: InterstitialController) : super(1) {
        caseIndex = 10
        receiver = q
    }

    /**
     * General form: the caller pairs a receiver with the index whose branch expects that type.
     * Nothing is checked here, so a mismatched pair fails only when invoke runs.
     */
    constructor(receiver: Any, caseIndex: Int) : super(1) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Branch 8, kept out of invoke. It stores the interstitial callback in the registry's h field
     * and registers it both as an AdEventCallback and as an OnAppEventListener. All of this
     * happens inside one synchronized block on the registry, so other code locking the same object
     * sees the field and both registrations change together. Returns Unit.
     */
    private fun setInterstitialCallback(surfaceViewManager: Any?): Any? {
        val interstitialAdEventCallback = surfaceViewManager as InterstitialAdEventCallback
        val registry = (receiver as ai1).b.j()
        synchronized(registry) {
            registry.h = interstitialAdEventCallback
            registry.a(interstitialAdEventCallback as AdEventCallback)
            registry.a(interstitialAdEventCallback as OnAppEventListener)
        }
        return Unit
    }

    /**
     * Dispatches on caseIndex. The parameter name does not describe the argument; its real type is
     * set by each branch's cast. Branches run for side effects and return Unit, or compute a value
     * that the caller reads.
     */
    override fun invoke(surfaceViewManager: Any?): Any? {
        return when (caseIndex) {
            // Only sets the receiver's flag k; the argument is not read.
            0 -> {
                (receiver as h).k = true
                Unit
            }
            1 -> {
                // App-open version of the registry pattern from branch 8: field o is set and the
                // callback registered while holding the registry's lock.
                val adEventCallback = surfaceViewManager as AppOpenAdEventCallback
                val registry = (receiver as bh).b.j()
                synchronized(registry) {
                    registry.o = adEventCallback
                    registry.a(adEventCallback)
                }
                Unit
            }
            2 -> {
                // Native-ad version of the same locked pattern, using field l.
                val callback2 = surfaceViewManager as NativeAdEventCallback
                val registry = (receiver as bu1).b.j()
                synchronized(registry) {
                    registry.l = callback2
                    registry.a(callback2)
                }
                Unit
            }
            3 -> {
                // Returns the parsed Intent. If parseUri throws, it returns null after logging, so
                // a null result marks an unparseable URI rather than an error thrown to the
                // caller.
                val uri = surfaceViewManager as String
                try {
                    Intent.parseUri(uri, 0)
                } catch (exception: Exception) {
                    ((receiver as es).b as ah3).a("Invalid intent Uri for canOpenIntents gmsg", exception)
                    null
                }
            }
            4 -> {
                // Icon-ad version of the locked pattern; the registry is reached one level deeper,
                // through b.b, and the callback goes into field p.
                val callback3 = surfaceViewManager as IconAdEventCallback
                val registry = (receiver as l31).b.b.j()
                synchronized(registry) {
                    registry.p = callback3
                    registry.a(callback3)
                }
                Unit
            }
            5 -> {
                // Produces a new immutable state. It looks up the ds0 entry stored under the
                // update's format name, then the h6 entry under the update's key. If either lookup
                // finds nothing, the input state is returned unchanged.
                var state = surfaceViewManager as h1
                val update = receiver as fe2
                val format = update.b
                val entryKey = update.c
                val formatName = format.name
                val formatEntry = state.u().get(formatName) as ds0?
                if (formatEntry != null) {
                    val entry: ku0? = formatEntry.o().get(entryKey) as h6?
                    if (entry != null) {
                        // Builders are opened from the outer state down to the entry. They are
                        // then rebuilt in reverse order, each parent taking its child's newly
                        // built value.
                        val stateBuilder = state.n() as f7
                        stateBuilder.e()
                        val formatBuilder = formatEntry.n() as q3
                        formatBuilder.e()
                        val entryBuilder = entry.n() as d8
                        // An item is replaced only if its q() equals update.a and its r$1() is 3.
                        // It is replaced at the same index by a copy with b(2) applied; other
                        // items keep their place. Example: items [A with q=x and r$1=3, B with q=y
                        // and r$1=3] and update.a = x rebuild only index 0.
                        entryBuilder.f().forEachIndexed { index, element ->
                            val item = element as c6
                            if (item.q() == update.a && item.`r$1`() == 3) {
                                entryBuilder.f()
                                val itemBuilder = item.n() as v0
                                itemBuilder.b(2)
                                val updatedItem = itemBuilder.a() as c6
                                entryBuilder.`b$1`()
                                (entryBuilder.b as h6).a(index, updatedItem)
                            }
                        }
                        // Puts the rebuilt entry back under the same key, then the format under
                        // its name. The returned state therefore differs from the input only in
                        // the matched items.
                        formatBuilder.c(entryKey, entryBuilder.a() as h6)
                        stateBuilder.c(formatName, formatBuilder.a() as ds0)
                        state = stateBuilder.a() as h1
                    }
                }
                state
            }
            6 -> {
                // Swipeable-interstitial version of the locked pattern, using field k. The
                // callback is also set into gq0's A after the synchronized block has been left.
                val callback3 = surfaceViewManager as SwipeableInterstitialAdEventCallback
                val registry = (receiver as vb3).b.j()
                synchronized(registry) {
                    registry.k = callback3
                    registry.a(callback3)
                }
                ((receiver as vb3).b.o as gq0).A.set(callback3)
                Unit
            }
            7 -> {
                // A null mapper is still wrapped in vk3, so loader.c is replaced even when no
                // mapper arrives.
                val accept = surfaceViewManager as UnifiedNativeAdMapper?
                val loader = receiver as z42
                val mapperWrapper = vk3(accept)
                loader.c = mapperWrapper
                Unit
            }
            8 -> setInterstitialCallback(surfaceViewManager)
            9 -> {
                // Passes the list and the q0 receiver to a block built by coil.compose.l (last
                // argument 16) and launches it on the ServiceLocator launcher. The branch returns
                // Unit before that work runs.
                val mapperWrapper2 = surfaceViewManager as List<*>
                CoroutineLauncher.launch(
                    ServiceLocator.launcher(), null,
                    coil.compose.l(receiver as q0, mapperWrapper2, null, 16), 3
                )
                Unit
            }
            10 -> {
                // Base64 text, decrypted with the stored key, then gunzipped.
                val str = surfaceViewManager as String
                // The key is taken from the receiver's d field; the cast throws if that value is
                // not a SecretKey.
                val key: Key = (receiver as q0).d as SecretKey
                val algorithm = key.algorithm
                // Flag 2 is Base64.NO_WRAP. Malformed Base64 throws IllegalArgumentException,
                // which reaches the caller because this branch catches nothing.
                val encrypted = Base64.decode(str, 2)
                // The transformation is only the key's algorithm name, so mode and padding are
                // whatever the provider uses by default for that algorithm.
                val instance2 = Cipher.getInstance(algorithm)
                // Mode 2 is Cipher.DECRYPT_MODE. doFinal throws if the ciphertext or its padding
                // does not fit the key.
                instance2.init(2, key)
                val bArr2 = instance2.doFinal(encrypted)
                // The decrypted bytes must be gzip data, or GZIPInputStream throws an IOException.
                // use closes the stream after all bytes have been read.
                val decompressed = GZIPInputStream(ByteArrayInputStream(bArr2)).use { it.readBytes() }
                // The bytes are decoded as UTF-8, and the resulting string is this branch's return
                // value.
                decompressed.decodeToString()
            }
            11 -> {
                val reason = surfaceViewManager as ItemUpdate
                val fragment = receiver as TrackingFragment
                // Any Throwable from reaching the controller or from posting is swallowed, so a
                // failure drops the update without notice.
                try {
                    (fragment.viewModel as TrackingViewModel).controller.getState().updates.post(reason)
                } catch (exception2: Throwable) {
                }
                Unit
            }
            12 -> {
                // The Number is narrowed with toInt, so a fractional value is truncated before it
                // reaches the coroutine block. GlobalScope ties the launched work to no caller's
                // lifecycle.
                val action = (surfaceViewManager as Number).toInt()
                GlobalScope.launch(block = CoroutineBlock(receiver as ControlsHandler, action, null, 10))
                Unit
            }
            13 -> {
                (receiver as SessionRefresher).inProgress.set(false)
                Unit
            }
            14 -> {
                // Reaches the ListViewModel through two casts of the receiver's fields and posts
                // the selection to its updates.
                val err = surfaceViewManager as MenuSelection
                (((receiver as io.ktor.client.plugins.api.c).c_3 as q0).b_3 as ListViewModel).updates.post(err)
                Unit
            }
            15 -> {
                (receiver as Response).close()
                Unit
            }
            16 -> {
                // Newest played item, if any.
                val latest = (surfaceViewManager as List<PlayedItem>).maxByOrNull { it.timestamp }
                if (latest != null) {
                    // Only the single newest item is handed to the coroutine, together with
                    // LibrarySync; an empty list launches nothing.
                    CoroutineLauncher.launch(
                        ServiceLocator.launcherDelegate.value as CoroutineLauncher,
                        null, coil.compose.l(receiver as LibrarySync, latest, null, 20), 3
                    )
                }
                Unit
            }
            17 -> {
                // A null record returns null straight away. Otherwise the function held in the
                // receiver's b property is applied, and its result is cast to Long?, which throws
                // if it returns anything other than a Long or null.
                val downloadMetrics = surfaceViewManager as CacheRecord?
                if (downloadMetrics != null) {
                    ((receiver as coil.b).b as (CacheRecord) -> Any?).invoke(downloadMetrics) as Long?
                } else {
                    null
                }
            }
            18 -> {
                (receiver as CancellationTokenSource).cancel()
                Unit
            }
            19 -> {
                // Builds the JSON object for one EventBatch. Every property name comes from p_2.l
                // applied to a label and the serializer's keys, not from the label itself.
                val batch = surfaceViewManager as EventBatch
                val keys = (receiver as EventBatchSerializer).keys
                val jsonObject = JsonObject()
                // radio_list_detail is added before the events array, and Gson's JsonObject keeps
                // insertion order, so it is written first.
                jsonObject.addProperty(p_2.l("radio_list_detail", keys), batch.radioListDetail)
                val eventsKey = p_2.l("event_id", keys)
                val eventsArray = JsonArray()
                // Each event becomes one object in eventsArray, in batch order. The branch is
                // chosen by the event's runtime type; a type not listed throws
                // NoWhenBranchMatchedException and aborts the whole batch.
                for (event in batch.events) {
                    val jsonObject2: JsonObject = when (event) {
                        is SessionEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("divider", keys), event.divider)
                            json.addProperty(p_2.l("clicked", keys), event.clicked)
                            json.addProperty(p_2.l("device", keys), event.device)
                            json.addProperty(p_2.l("dismiss", keys), event.dismiss)
                            json.addProperty(p_2.l("edit", keys), event.edit)
                            json.addProperty(p_2.l("enabled", keys), event.enabled)
                            json.addProperty(p_2.l("format", keys), event.format)
                            json.addProperty(p_2.l("history", keys), event.history)
                            json.addProperty(p_2.l("image", keys), event.image)
                            json.addProperty(p_2.l("background", keys), event.background)
                            json.addProperty(p_2.l("display", keys), event.display)
                            json.addProperty(p_2.l("frequency", keys), event.frequency)
                            json.addProperty(p_2.l("selected", keys), event.selected)
                            json.addProperty(p_2.l("rewind", keys), event.rewind)
                            json.addProperty(p_2.l("genres", keys), event.genres)
                            json.addProperty(p_2.l("previous", keys), event.previous)
                            json.addProperty(p_2.l("starting", keys), event.starting)
                            json.addProperty(p_2.l("info", keys), event.info)
                            json.addProperty(p_2.l("setup", keys), event.setup)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            // This property name is built by joining six KeyParts pieces, fourth
                            // through ninth, instead of going through p_2.l.
                            json.addProperty(
                                KeyParts.fourth + KeyParts.fifth + KeyParts.sixth +
                                    KeyParts.seventh + KeyParts.eighth + KeyParts.ninth,
                                event.extraValue
                            )
                            json
                        }
                        is OpenEvent -> {
                            val openId = event.openId
                            val json = JsonObject()
                            json.addProperty(p_2.l("bundle", keys), event.bundle)
                            json.addProperty(p_2.l("delete", keys), event.delete)
                            json.addProperty(p_2.l("details", keys), event.details)
                            json.addProperty(p_2.l("dividers", keys), event.dividers)
                            json.addProperty(p_2.l("domain", keys), event.domain)
                            json.addProperty(p_2.l("external", keys), event.external)
                            json.addProperty(p_2.l("headline", keys), event.headline)
                            // open_id is written only when present, so readers of this object must
                            // allow it to be missing. The other OpenEvent fields are added without
                            // a check.
                            if (openId != null) {
                                json.addProperty(p_2.l("open_id", keys), openId)
                            }
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is IntegrityEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("identify", keys), event.identify)
                            json.addProperty(p_2.l("inserted", keys), event.inserted)
                            json.addProperty(p_2.l("integrity", keys), event.integrity)
                            json.addProperty(p_2.l("production", keys), event.production)
                            json.addProperty(p_2.l("retail", keys), event.retail)
                            json.addProperty(p_2.l("yesterday", keys), event.yesterday)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is BackupEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("backups", keys), event.backups)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("times", keys), event.times)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            // Same KeyParts scheme, this time joining all nine pieces, first
                            // through ninth.
                            json.addProperty(
                                KeyParts.first + KeyParts.second + KeyParts.third +
                                    KeyParts.fourth + KeyParts.fifth + KeyParts.sixth +
                                    KeyParts.seventh + KeyParts.eighth + KeyParts.ninth,
                                event.extraCount
                            )
                            json
                        }
                        is ShareEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("artwork", keys), event.artwork)
                            json.addProperty(p_2.l("ignore", keys), event.ignore)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("share", keys), event.share)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is GenreEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is BreachReportEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("breach_report", keys), event.breachReport)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is SleepEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("sleep", keys), event.sleep)
                            json.addProperty(p_2.l("preferences", keys), event.preferences)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is DisplayEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            json.addProperty(p_2.l("display", keys), event.display)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        is AirplayEvent -> {
                            val json = JsonObject()
                            json.addProperty(p_2.l("genre_id", keys), event.genreId)
                            val airplayKey = p_2.l("airplay", keys)
                            val jsonArray = JsonArray()
                            // Each airplay entry becomes a nested object with chant and
                            // talk_radio. An empty list still writes the airplay key, with an
                            // empty array.
                            for (airPlay in event.airplay) {
                                val airPlayObject = JsonObject()
                                airPlayObject.addProperty(p_2.l("chant", keys), airPlay.chant)
                                airPlayObject.addProperty(p_2.l("talk_radio", keys), airPlay.talkRadio)
                                jsonArray.add(airPlayObject)
                            }
                            json.add(airplayKey, jsonArray)
                            json.addProperty(p_2.l("image_id", keys), event.imageId)
                            json.addProperty(p_2.l("app_song_events", keys), event.appSongEvents)
                            json
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The per-event object is appended only after its branch has finished, so a
                    // throwing event leaves no partial entry in the array.
                    eventsArray.add(jsonObject2)
                }
                // The array is attached after the loop, so an empty batch still produces the
                // events key with [].
                jsonObject.add(eventsKey, eventsArray)
                jsonObject
            }
            20 -> {
                // Reports the throwable unless the receiver's filter says to ignore it; nothing is
                // rethrown either way.
                val e8 = surfaceViewManager as Throwable
                if (!(receiver as ErrorFilter).shouldIgnore(e8)) {
                    ErrorReporter.report(e8)
                }
                Unit
            }
            21 -> {
                val key = surfaceViewManager as String
                // JSONObject.opt returns null only for a missing key. JSONObject.NULL is a real
                // object, so an explicit JSON null is encoded as the text null.
                val opt: Any? = (receiver as JSONObject).opt(key)
                if (opt != null) {
                    try {
                        // Both sides are URL-encoded as UTF-8. For example, key a b with value 1&2
                        // gives a+b=1%262. Any encoding exception yields null instead of a pair.
                        URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(opt.toString(), "UTF-8")
                    } catch (e9: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            22 -> {
                val status = surfaceViewManager as String
                val context: Context = receiver as BackgroundService
                try {
                    // setPackage limits the broadcast to receivers in this app's own package; the
                    // status string travels in the extra_json extra.
                    val intent2 = Intent("com.calbevan.background_service_plugin.LOCATION_STATUS_EVENT")
                    intent2.setPackage(context.packageName)
                    intent2.putExtra("extra_json", status)
                    context.sendBroadcast(intent2)
                } catch (exception3: Exception) {
                    exception3.message
                    // Failures are logged, with the status attached as a one-entry map, rather
                    // than rethrown, so the caller always gets Unit.
                    ErrorLogger.log("Failed to broadcast location status", exception3, Collections.singletonMap("status", status))
                }
                Unit
            }
            23 -> {
                val bool = surfaceViewManager as Boolean
                val initializationCallback = receiver as InitializationCompleteCallback
                // The Boolean chooses between success and failure on the mediation callback.
                // Failure passes the message of an AdMobError built with code 0.
                if (bool) {
                    initializationCallback.onInitializationSucceeded()
                } else {
                    initializationCallback.onInitializationFailed(
                        AdMobError(0, "RenlaRix SDK initialization error").message
                    )
                }
                Unit
            }
            24 -> {
                // True once the result is at least 21 days old.
                val result = surfaceViewManager as CachedResult
                // Worked number: 21 × 24 × 3600 × 1000 = 1,814,400,000 ms. A result stamped
                // exactly that long ago already counts because the test is >=, and a timestamp in
                // the future gives false.
                System.currentTimeMillis() - result.timestamp >= 1814400000L
            }
            25 -> {
                // True when both jobs have equal type values; no other field of either job is
                // compared.
                val other = surfaceViewManager as JobInfo
                (receiver as JobInfo).type == other.type
            }
            26 -> {
                // Matches references to this subscriber and cleared references.
                val reference = surfaceViewManager as WeakReference<*>
                // A live reference to any other subscriber gives false; the comparison calls
                // equals on the referent.
                reference.get() == (receiver as Subscriber) || reference.get() == null
            }
            27 -> {
                (receiver as Function0<*>).invoke()
                Unit
            }
            28 -> {
                (receiver as g0).cancel(false)
                Unit
            }
            else -> {
                (receiver as Tracker).running = false
                Unit
            }
        }
    }
}

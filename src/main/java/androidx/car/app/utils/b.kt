/*
 * A Runnable that stores an integer opcode and four untyped slots, and on run() casts the slots to
 * the types one branch expects before forwarding them to a method. The slots are filled by one of
 * three constructors, and the chosen branch runs synchronously on whatever thread calls run().
 * Most branches are a single forwarding call. Opcodes 4, 20, 21, 22, 23, 24 and 26 carry inline
 * logic instead: loading an interstitial with one-shot failure reporting, sending a metric and
 * posting a callback, recording a connection sample with a countdown, making proxy-based
 * reflective calls, running a prediction, and scheduling a transport event.
 */
package androidx.car.app.utils

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import androidx.car.app.IOnDoneCallback
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.amazon.aps.shared.util.APSNetworkManager
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.interstitials.CloudXInterstitialAdapter2
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.coreprovider.ads.interstitials.InterstitialListener2
import com.garlano.coreprovider.ads.interstitials.InterstitialManager
import com.garlano.coreprovider.ads.interstitials.InterstitialManager2
import com.garlano.coreprovider.ads.interstitials.RequestInfo
import com.garlano.coreprovider.ads.interstitials.RequestInfoX3m
import com.garlano.coreprovider.consent.model.ConsentConfig
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.g1
import com.applovin.impl.h2
import com.applovin.impl.i2
import com.applovin.impl.j
import com.applovin.impl.m0
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2
import com.applovin.impl.s1
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.l
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x2
import com.applovin.sdk.AppLovinAd
import com.obrazo.sdk.database.ConnectionTimePassive
import com.obrazo.sdk.database.ConnectionType
import com.obrazo.sdk.database.dao.ConnectionTimePassiveDAO
import com.obrazo.sdk.networking.beans.request.BaseMetric
import com.obrazo.sdk.networking.beans.response.Settings
import com.obrazo.sdk.utils.TrackingHelper
import com.obrazo.sdk.workers.BaseMetricsWorker
import com.obrazo.sdk.workers.CollectConnectionMetricsWorker
import com.facebook.appevents.iap.k
import com.facebook.appevents.iap.n
import com.facebook.appevents.iap.u
import com.facebook.appevents.iap.v
import com.facebook.z
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.datatransport.runtime.backends.g
import com.google.android.exoplayer2.source.b0
import com.google.android.exoplayer2.source.s
import com.google.android.exoplayer2.source.x
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.ump.FormError
import com.google.crypto.tink.internal.q0
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.inmobi.media.ub
import io.cloudx.sdk.CloudX
import io.cloudx.sdk.CloudXFullscreenAd
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.t0
import org.json.JSONObject

/**
 * Runnable that performs one of several deferred calls, selected by [opcode].
 */
class b : Runnable {
    /**
     * Values 0 through 28 have their own branches, and any other value, including a negative one,
     * falls to the else branch.
     */
    @JvmField
    val opcode: Int

    /**
     * The slot names don't give argument positions. Several branches pass the slots in a different
     * order, for example opcode 0 passes target, secondArg, firstArg, thirdArg.
     */
    @JvmField
    val target: Any?

    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    @JvmField
    val thirdArg: Any?

    constructor(opcode: Int, firstArg: String?, target: Any?, secondArg: Any?, thirdArg: Any?) {
        // This form takes the String first and the target second. firstArg is typed String? here,
        // which only matters to branches that cast firstArg to String.
        this.opcode = opcode
        this.target = target
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * This form takes the target first and the opcode last. Switching between the two general
     * constructors without reordering the arguments puts values into the wrong slots.
     */
    constructor(target: Any?, secondArg: Any?, firstArg: Any?, thirdArg: Any?, opcode: Int) {
        this.opcode = opcode
        this.target = target
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.thirdArg = thirdArg
    }

    // Always runs the image view load (opcode 18).
    constructor(firstArg: String?, target: l?, secondArg: ImageView?, thirdArg: Uri?) {
        // The slots are set exactly where the opcode 18 branch reads them, so only a null slot can
        // make that branch's non-null casts throw.
        this.opcode = 18
        this.firstArg = firstArg
        this.target = target
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Casts to non-null types throw when a slot is null. Generic casts such as List<Scheduler> or
     * Map<String, Any?> check only the outer type, so a wrong element type surfaces later, inside
     * the callee.
     */
    override fun run() {
        when (opcode) {
            // secondArg is passed before firstArg here.
            0 -> RemoteUtils.a(
                target as Lifecycle, secondArg as IOnDoneCallback, firstArg as String, thirdArg as RemoteUtils.HostCall
            )
            1 -> DefaultAudioSink.c(
                target as AudioTrack, secondArg as AudioSink.Listener,
                firstArg as Handler, thirdArg as AudioSink.AudioTrackConfig
            )
            // The list cast is unchecked at the element level because of erasure.
            2 -> Schedulers.b(
                target as List<Scheduler>,
                secondArg as WorkGenerationalId,
                firstArg as Configuration,
                thirdArg as WorkDatabase
            )
            3 -> APSNetworkManager.a(
                target as APSNetworkManager, firstArg as String, secondArg as String, thirdArg as String
            )
            // Builds a fullscreen ad from the holder's primary configuration, wires one adapter to
            // it as both listener and revenue listener, stores the ad on the holder and starts
            // loading.
            4 -> {
                val holder = target as InterstitialAdHolder
                val placementId = firstArg as String
                val activity = secondArg as Activity
                val listener = thirdArg as InterstitialListener2
                try {
                    // The trace is wrapped in an AtomicReference and given to the adapter together
                    // with the launch timestamp, so the adapter works on the same reference this
                    // branch created.
                    val predictTrace = AtomicReference(holder.startTrace(placementId))
                    // elapsedRealtime is monotonic, so durations the adapter measures from it are
                    // unaffected by wall-clock changes.
                    val nowAtLaunchMs = SystemClock.elapsedRealtime()
                    val ad: CloudXFullscreenAd =
                        CloudX.createInterstitial(activity, (holder.primary as InterstitialAdsConfiguration).adUnitId)
                    val adListener = CloudXInterstitialAdapter2(holder, listener, predictTrace, nowAtLaunchMs)
                    ad.listener = adListener
                    ad.revenueListener = adListener
                    // The ad is stored on the holder before load() is called, so the holder
                    // already refers to it when load() begins.
                    holder.tertiary = ad
                    ad.load()
                } catch (error: RuntimeException) {
                    // Failure is reported at most once. The report happens only when quaternary is
                    // false and quinary was false, and getAndSet(true) flips quinary, so a second
                    // RuntimeException sees true and reports nothing. Only RuntimeException is
                    // caught here; other throwables propagate out of run().
                    if (!(holder.quaternary as AtomicBoolean).get() && !(holder.quinary as AtomicBoolean).getAndSet(true)) {
                        // The metadata gets a fresh random UUID, the current Instant, a zero
                        // Duration, the CLOUDX network and an empty string.
                        holder.extra = AdRequestLoadMetadata(
                            UUID.randomUUID().toString(), true, false, 2,
                            false, Instant.now(), Duration.ZERO, AdNetwork2.CLOUDX, "", null, null
                        )
                        listener.onLoadFailed(false)
                    }
                }
            }
            // The activity comes from secondArg and the request info from firstArg.
            5 -> (target as InterstitialManager).loadAd(
                secondArg as Activity, firstArg as RequestInfo, thirdArg as q0
            )
            6 -> {
                (target as InterstitialManager2).loadEntry(
                    secondArg as Activity, firstArg as RequestInfoX3m, thirdArg as q0
                )
            }
            // Opcodes 7 and 8 share a receiver type and differ only in the type of secondArg.
            7 -> g1.c(
                target as g1, secondArg as AppLovinNativeAdImpl, firstArg as Activity, thirdArg as Uri
            )
            8 -> g1.d(
                target as g1, secondArg as com.applovin.impl.adview.a, firstArg as Activity, thirdArg as Uri
            )
            9 -> i2.a(
                target as i2, firstArg as String, secondArg as h2, thirdArg as JSONObject
            )
            10 -> j.a(
                target as j,
                secondArg as j.b,
                firstArg as String,
                thirdArg as String
            )
            11 -> {
                MaxFullscreenAdImpl.r(
                    target as MaxFullscreenAdImpl, secondArg as Activity, firstArg as Context,
                    thirdArg as com.applovin.impl.i
                )
            }
            12 -> {
                MaxFullscreenAdImpl.m(
                    target as MaxFullscreenAdImpl, firstArg as String, secondArg as String, thirdArg as Activity
                )
            }
            // The controller is passed third, and secondArg goes last as the FormError.
            13 -> {
                val controller = (target as com.applovin.impl.privacy.cmp.a)
                com.applovin.impl.privacy.cmp.a.f(
                    firstArg as m0,
                    thirdArg as com.applovin.impl.privacy.cmp.a.a_2,
                    controller,
                    secondArg as FormError
                )
            }
            14 -> {
                // thirdArg is passed before secondArg.
                val controller = (target as r2)
                r2.c(
                    controller,
                    firstArg as Activity,
                    thirdArg as AppLovinFullscreenAdViewObserver,
                    secondArg as ViewGroup
                )
            }
            15 -> {
                val reporter = (target as s1)
                s1.e(
                    reporter, firstArg as String, secondArg as String, thirdArg as Throwable
                )
            }
            16 -> {
                val service = (target as EventServiceImpl)
                EventServiceImpl.b(
                    service, firstArg as String, secondArg as Map<String, Any?>, thirdArg as Map<String, Any?>
                )
            }
            17 -> {
                // secondArg is the File and goes second, ahead of firstArg.
                val manager = (target as com.applovin.impl.sdk.d)
                com.applovin.impl.sdk.d.b(
                    manager, secondArg as File, firstArg as com.applovin.impl.sdk.d.c,
                    thirdArg as com.applovin.impl.sdk.d.a
                )
            }
            18 -> {
                ImageViewUtils.b(
                    firstArg as String, target as l, secondArg as ImageView, thirdArg as Uri
                )
            }
            19 -> {
                // The listener is passed first, followed by secondArg before firstArg.
                val listener = (target as AppLovinAdViewEventListener)
                x2.q(
                    listener,
                    secondArg as AppLovinAd,
                    firstArg as AppLovinAdView,
                    thirdArg as AppLovinAdViewDisplayErrorCode
                )
            }
            // Sends the metric through BaseMetricsWorker.i and then, if a Runnable was supplied,
            // posts it.
            20 -> {
                val context = target as Context
                val metric = secondArg as BaseMetric
                // The cast only checks that firstArg is a List.
                val servers = firstArg as List<Nothing>
                val command = thirdArg as Runnable?
                BaseMetricsWorker.i(context, metric, servers)
                // When thirdArg is null nothing is posted. Otherwise the Runnable is queued only
                // after BaseMetricsWorker.i has returned normally.
                command?.let { r ->
                    Looper.myLooper() ?: Looper.prepare()
                    // The handler is bound to the main looper, so r runs on the main thread
                    // whichever thread runs this branch. The prepare call above affects only the
                    // current thread.
                    Handler(Looper.getMainLooper()).post(r)
                }
            }
            // Records one passive connection sample and then updates the worker's pending count.
            21 -> {
                val worker = target as CollectConnectionMetricsWorker
                val trackingHelper = secondArg as TrackingHelper
                val settings = firstArg as Settings
                val connectionTimePassiveDAO = thirdArg as ConnectionTimePassiveDAO
                try {
                    val connectionType: ConnectionType = trackingHelper.e(worker.applicationContext)
                    val connectionTimePassive = ConnectionTimePassive()
                    connectionTimePassive.b = connectionType
                    // The sample stores the settings' measurement frequency converted with
                    // toInt().
                    connectionTimePassive.c = settings.connectionMeasurementFrequency().toInt()
                    connectionTimePassiveDAO.a(connectionTimePassive)

                    // worker.j.countDown() is called only when worker.l reaches exactly 0. For
                    // example, with l at 3, the third successful run counts down. If any earlier
                    // step throws, control jumps to the catches, so neither the decrement nor the
                    // countdown happens for that run.
                    worker.l--
                    if (worker.l == 0) {
                        worker.j.countDown()
                    }
                } catch (error: OutOfMemoryError) {
                    // Ignored
                } catch (error: Exception) {
                }
            }
            // Does nothing if the class is in the crashshield set. Otherwise it builds a proxy and
            // makes a reflective call through v.m.
            22 -> {
                (target as com.facebook.appevents.iap.l).let {
                    // The return@let leaves only this lambda, so run() ends without further work.
                    if (com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.iap.l::class.java)) return@let

                    try {
                        val paramTypes = arrayOfNulls<Class<*>>(1)
                        paramTypes[0] = it.e

                        val args = arrayOfNulls<Any>(2)
                        // The proxy implements the single interface held in it.e and uses that
                        // interface's class loader. A null it.e makes the !! throw, which the
                        // Throwable catch below receives.
                        val proxy = paramTypes[0]!!.classLoader.let { classLoader ->
                            Proxy.newProxyInstance(
                                classLoader,
                                paramTypes as Array<out Class<*>>,
                                k(it, secondArg as Runnable, 0)
                            )
                        }
                        // args[0] and args[1] are spread into v.m together with it.i, it.b and
                        // it.d().
                        args[0] = it.k.a(
                            firstArg as u, thirdArg as ArrayList<String>
                        )
                        args[1] = proxy
                        val targetClass = it.b
                        v.m(
                            it.i,
                            targetClass,
                            it.d(),
                            *args
                        )
                    } catch (t: Throwable) {
                        // Any throwable from the steps above, including errors, is handed to
                        // crashshield together with the class.
                        com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.iap.l::class.java, t)
                    }
                }
            }
            // Like opcode 22, except that the handler gets the Runnable wrapped in an array with
            // mode 1, the object comes from it.f, and the reflective call is skipped when that
            // object is null.
            23 -> {
                (target as n).let {
                    if (com.facebook.internal.instrument.crashshield.a.a_4.contains(n::class.java)) return@let

                    try {
                        val paramTypes = arrayOfNulls<Class<*>>(1)
                        paramTypes[0] = it.n

                        val proxy = paramTypes[0]!!.classLoader.let { classLoader ->
                            Proxy.newProxyInstance(
                                classLoader,
                                paramTypes as Array<out Class<*>>,
                                k(it, arrayOf<Any?>(secondArg as Runnable), 1)
                            )
                        }
                        val obj = it.f(
                            firstArg as u, thirdArg as ArrayList<String>
                        )
                        if (obj != null) {
                            val targetClass = it.b
                            v.m(
                                it.v_2,
                                targetClass,
                                it.d(),
                                obj,
                                proxy
                            )
                        }
                    } catch (t: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(n::class.java, t)
                    }
                }
            }
            // Runs a prediction on a dense feature from the JSONObject and a text feature from
            // firstArg and the view data, then records the result.
            24 -> {
                (target as JSONObject).let {
                    if (com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.suggestedevents.i::class.java)) return@let

                    try {
                        // The locale string is lowercased with the default locale, and the same
                        // value feeds both feature builders.
                        val locale = t0.t(z.a()).lowercase(Locale.getDefault())
                        val dense = com.facebook.appevents.suggestedevents.a.a(locale, it)
                        val text = com.facebook.appevents.suggestedevents.a.c(
                            firstArg as String, (secondArg as com.facebook.appevents.suggestedevents.i).d, locale
                        )
                        // Nothing is recorded when the dense feature is null or when the
                        // prediction returns null.
                        if (dense != null) {
                            val denseFeatures = arrayOf(dense)
                            val texts = arrayOf(text)
                            val predict = com.facebook.appevents.ml.h.f(2, denseFeatures, texts)
                            if (predict != null) {
                                val predictResult = predict[0]
                                // The result is stored against thirdArg whatever its value. Only a
                                // value other than "other" reaches h.c as well.
                                com.facebook.appevents.suggestedevents.b.a(thirdArg as String, predictResult)
                                if (predictResult != "other") {
                                    com.facebook.appevents.suggestedevents.h.c(predictResult, firstArg, dense)
                                }
                            }
                        }
                    } catch(e: Exception) {
                        // do nothing
                    } catch (t: Throwable) {
                        // Catch clauses are tried in order, so every Exception is silently dropped
                        // above this one. Only non-Exception throwables such as errors reach
                        // crashshield.
                        com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.suggestedevents.i::class.java, t)
                    }
                }
            }
            25 -> {
                // The Map cast is unchecked at the element level.
                val adapter = target as MintegralMediationAdapter
                MintegralMediationAdapter.a(
                    adapter,
                    secondArg as Map<String?, String>,
                    firstArg as Context,
                    thirdArg as InitializationCompleteCallback
                )
            }
            26 -> {
                // Looks up the backend by the context's name, decorates the event and queues it
                // through dispatcher.e.n. The callback receives null on success or the exception
                // on failure.
                val dispatcher = target as com.google.android.datatransport.runtime.scheduling.a
                val transportContext = secondArg as com.google.android.datatransport.runtime.k
                val backendName: String? = transportContext.a
                val transportCallback = firstArg as com.google.android.datatransport.h
                val event = thirdArg as com.google.android.datatransport.runtime.j
                val logger = com.google.android.datatransport.runtime.scheduling.a.f
                try {
                    val transportBackend: g? = dispatcher.c.a(backendName)
                    // An unknown name is not thrown. It is logged as a warning and passed to the
                    // callback, so the catch below is not involved.
                    if (transportBackend == null) {
                        val illegalArgumentException = IllegalArgumentException(
                            "Transport backend '$backendName' is not registered"
                        )
                        logger.warning(illegalArgumentException.message)
                        transportCallback.a(illegalArgumentException)
                    } else {
                        // If the backend is not of this exact class, the ClassCastException is
                        // caught below and sent to the callback.
                        val decoratedEvent = (transportBackend as com.google.android.datatransport.cct.c).a(event)
                        val synchronizationGuard = dispatcher.e
                        val dispatchListener = a(
                            dispatcher, transportContext, decoratedEvent, 19
                        )
                        (synchronizationGuard as com.google.android.datatransport.runtime.scheduling.persistence.h).n(
                            dispatchListener
                        )
                        // Success is signalled only after n(...) returns without throwing. Any
                        // exception before this point sends the callback that exception instead.
                        transportCallback.a(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    transportCallback.a(e)
                }
            }
            27 -> {
                // The window index is taken from the config and passed first, followed by firstArg
                // and thirdArg.
                val config = target as ConsentConfig
                val handler = secondArg as b0
                handler.c(
                    config.windowIndex,
                    firstArg as x,
                    thirdArg as s
                )
            }
            28 -> {
                val metadata = target as UserMetadata
                // secondArg is the mutable map and goes second, followed by the list from
                // thirdArg.
                UserMetadata.c(
                    metadata, firstArg as String, secondArg as MutableMap<String?, String?>, thirdArg as List<String?>
                )
            }
            else -> {
                // This branch handles every opcode outside 0 through 28, so an unexpected opcode
                // ends up casting target to ub.
                val inMobiAdHelper = target as ub
                ub.a(
                    inMobiAdHelper, firstArg as String, secondArg as String, thirdArg as String
                )
            }
        }
    }
}

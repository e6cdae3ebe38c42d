/*
 * Runs one of several suspending jobs chosen by an integer kind fixed at construction, so one
 * function object can serve as the coroutine body for cast setup, list loading, metadata flows,
 * background service runs and periodic speed tests. Each secondary constructor picks a kind and
 * stores its arguments in target and captured, and invoke casts them back together with the
 * receiver. Depending on the kind, that receiver is a CoroutineScope or a FlowCollector. Kind 0
 * retries getting the shared cast context and records the outcome on the session, while kind 6 and
 * the speed test branch loop until the receiver scope is no longer active.
 */
package com.garlano.coreprovider.cast

import ads_mobile_sdk.ax0
import ads_mobile_sdk.p22
import android.net.Network
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSuspendTask
import com.garlano.mytunerlib.features.events.jobs.CallbackTask
import com.garlano.mytunerlib.models.measurement.MeasurementState
import com.garlano.mytunerlib.models.sources.ListLoader
import com.tordato.countryradios.screens.podcasts.MultiTaskLambda
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.handler.ProviderHandler
import com.calbevan.speedtest.manager.SpeedTestCoroutine
import com.calbevan.speedtest.models.TransferResult
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.dynamite.DynamiteModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.adqualitysdk.sdk.adapters.ic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * kind selects the branch in invoke; target and captured must hold the exact types that branch
 * casts them to, or invoke fails on the cast.
 */
internal class CastCoroutine private constructor(
    private val kind: Int,
    private val delayMillis: Long,
    private val target: Any?,
    private val captured: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The only way to reach kind 6 and the speed test branch, and one way to reach kind 4; the
     * caller must pass a target of the type that kind expects.
     */
    constructor(kind: Int, delayMillis: Long, target: Any) : this(kind, delayMillis, target, null)

    constructor(delayMillis: Long, block: suspend () -> Any?) : this(5, delayMillis, block, null)

    constructor(session: CastSession2) : this(0, 0L, session, null)

    /**
     * The loader goes into captured and the list into target, matching the casts in kind 3.
     */
    constructor(loader: ListLoader, list: List<*>, delayMillis: Long) : this(3, delayMillis, list, loader)

    constructor(delayMillis: Long, callback: () -> Any?) : this(2, delayMillis, callback, null)

    /**
     * The network is stored as target and the other object as captured, matching the casts in kind
     * 1.
     */
    constructor(ads: p22, delayMillis: Long, network: Network) : this(1, delayMillis, network, ads)

    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                // Keeps trying to obtain the cast context for up to 30 seconds
                val session = target as CastSession2
                val scope = receiver as CoroutineScope
                // Elapsed time comes from the monotonic clock, so changes to the wall clock
                // neither shorten nor extend the 30 second window.
                val startTime = System.nanoTime()
                while (true) {
                    // Throws CancellationException once the caller's scope is cancelled, which is
                    // the only way out of the loop other than success or timeout.
                    scope.ensureActive()

                    // This may fail if Google Play Services are not installed or up to date.
                    val context = session.context

                    try {
                        session.castContext = CastContext.getSharedInstance(context)
                        session.connected = true
                        Timber.d("Cast connected to device!")
                    } catch (e: Exception) {
                        session.connected = false

                        try {
                            // Queried in its own try so a failure here is logged instead of
                            // escaping the outer catch and ending the retries.
                            val gmsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                            FirebaseCrashlytics.getInstance().log("Play services current availability for cast is $gmsAvailable")
                        } catch (t2: Throwable) {
                            FirebaseCrashlytics.getInstance().log("Could not retrieve play services availability for cast error")
                        }

                        Timber.w(e, "Could not connect to cast device")

                        // The first failure of a run is always reported; later failures in the
                        // same run are reported only when their cause is not a DynamiteModule
                        // loading error, so repeated module load failures are recorded once.
                        if (!session.warned) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } else if (e.cause !is DynamiteModule.LoadingException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                    if (session.connected) {
                        // Resetting warned on both success and timeout makes the next invocation
                        // report its first failure again.
                        session.warned = false

                        return Unit
                    } else {
                        session.warned = true

                        // Checked after each attempt: with attempts 5 seconds apart, tries start
                        // near 0, 5, ..., 30 seconds and the one near 30 is the last, about seven
                        // in all when each attempt is quick.
                        if (TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - startTime) >= 30L) {
                            Timber.w("Stopped trying to connect to cast")

                            session.warned = false

                            return Unit
                        }
                    }

                    delay(5 * 1000L)
                }
            }
            1 -> {
                (captured as p22).a(delayMillis, target as Network, null, false)
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Any?
                return ax0.f.c(delayMillis, CallbackTask(receiver as CoroutineScope, callback, null))
            }
            3 -> {
                return (captured as ListLoader).load(target as List<*>, delayMillis)
            }
            4 -> {
                // Kind 4 is reached only through the constructor taking an explicit kind; the
                // receiver must be the FlowCollector the task works with.
                coroutineScope(MetadataSuspendTask(target as coil.compose.b, receiver as FlowCollector<*>, delayMillis, null))
                return Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as suspend () -> Any?
                coroutineScope(MetadataSuspendTask(block, delayMillis, receiver as FlowCollector<*>, null))
                return Unit
            }
            6 -> {
                // Runs the service task on the IO dispatcher, then waits before the next run
                val scope = receiver as CoroutineScope
                // The scope is checked before each run, so the gap between runs is delayMillis
                // plus the run time; with a 60000 ms delay and a 2 s run, runs start about every
                // 62 seconds.
                while (scope.isActive) {
                    withContext(Dispatchers.IO, MultiTaskLambda(4, target as BackgroundService, null))
                    delay(delayMillis)
                }
                return Unit
            }
            else -> {
                // Starts a new speed test measurement on every period while active
                val responseBack = target as ic
                val scope = receiver as CoroutineScope
                while (scope.isActive) {
                    // Fresh download and upload results and a new MeasurementState are built every
                    // period, so no results carry over from one measurement to the next.
                    val download = kotlin.jvm.internal.q0(0)
                    download.a = TransferResult(0L, 0L, 0L, 0.0, 1)
                    val upload = kotlin.jvm.internal.q0(0)
                    upload.a = TransferResult(0L, 0L, 0L, 0.0, 2)
                    val listener = com.bumptech.glide.load.engine.j(22, download, false, upload)

                    val state = MeasurementState()
                    state.listener = listener
                    state.results = ConcurrentHashMap()
                    state.startTime = System.currentTimeMillis()

                    val handler = responseBack.b as ProviderHandler
                    val service = responseBack.a_4 as BackgroundService

                    // The job is launched in a new IO scope rather than the receiver, so it is not
                    // a child of this loop; handler.job is overwritten each period and holds only
                    // the latest job.
                    handler.job = CoroutineScope(Dispatchers.IO).launch(
                        block = { SpeedTestCoroutine(service, state, handler).run() }
                    )

                    // A new measurement starts every delayMillis whether or not the previous one
                    // has finished.
                    delay(delayMillis)
                }
                return Unit
            }
        }
    }
}

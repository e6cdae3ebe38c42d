/*
 * Packs nine coroutine bodies into one Function2, so each can be passed wherever a suspend lambda
 * with a receiver is expected. A constructor fixes the variant number and spreads its arguments
 * over six untyped slots. invoke starts a coroutine on the caller's continuation, and runVariant
 * casts the receiver and slots back to the types the chosen body reads. The bodies cover a
 * broadcast-to-channel bridge, two ad adapter calls, signal collection, a delayed fragment
 * navigation, premium price loading into LiveData, a three-pass network refresh, and zipping two
 * flows through a produced channel: variant 8 sets the zip up, and variant 7 takes one channel
 * element and emits its transformed value. A slot's meaning depends only on the variant, so a
 * constructor and its body must agree on slot order.
 */
package com.garlano.mytunerlib.coroutines2

import ads_mobile_sdk.a2
import ads_mobile_sdk.av2
import ads_mobile_sdk.bd
import ads_mobile_sdk.dy2
import ads_mobile_sdk.hh3
import ads_mobile_sdk.ly2
import ads_mobile_sdk.sy2
import ads_mobile_sdk.tv2
import ads_mobile_sdk.xv
import ads_mobile_sdk.z2
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.findNavController
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.billing.model.AppSubscriptionOffer
import com.garlano.coreprovider.cast.BackgroundJob
import com.garlano.ituner.location.LocationFetchCoroutine
import com.garlano.ituner.media.service2.SwitchedSuspendLambda
import com.garlano.mytunerlib.callbacks.SwitchedAction
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.LoadingState
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.buypremium.BuyPremiumViewModel
import com.tordato.countryradios.screens.buypremium.PremiumPlanPriceData
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.rtb.RtbSignalData
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.ipinfo.device.v
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.DeferredTask
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Several suspend lambdas sharing one class; [variant] selects the body that runs
@Suppress("UNCHECKED_CAST")
class MultiTaskSuspendLambda private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
) : Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Fixes the variant at 5 and puts the view model in the sixth slot, the only one loadPriceData
     * reads. completion is not kept, here or in any constructor, because the continuation arrives
     * with each invoke call.
     */
    constructor(viewModel: BuyPremiumViewModel, completion: Continuation<Any?>?) :
        this(5, null, null, null, null, null, viewModel)

    /**
     * General form for variants that read all six slots, such as 1 and 3. The caller must place
     * each argument in the slot its body casts, since nothing checks types before runVariant.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        completion: Continuation<Any?>?,
        variant: Int,
    ) : this(variant, first, second, third, fourth, fifth, sixth)

    /**
     * Fills only the fifth and sixth slots and leaves the rest null, so it fits only bodies that
     * read nothing else, such as navigateWhenCreated and refreshNetworks.
     */
    constructor(fifth: Any?, sixth: Any?, completion: Continuation<Any?>?, variant: Int) :
        this(variant, null, null, null, null, fifth, sixth)

    /**
     * Broadcast variant 0 leaves the first slot empty and puts the action in the second slot and
     * the two callbacks in the fifth and sixth.
     */
    constructor(
        action: String,
        holder: InterstitialAdHolder,
        onBroadcast: Function3<Any?, Any?, Any?, Any?>,
        onRegistered: () -> Any?,
        onReceiverCreated: (Any?) -> Any?,
        completion: Continuation<Any?>?,
    ) : this(0, null, action, holder, onBroadcast, onRegistered, onReceiverCreated)

    /**
     * Variant 7 keeps the value to pair in the first slot and leaves the second empty, so the
     * channel, collector, transform and job take the third to sixth slots.
     */
    constructor(
        channel: ReceiveChannel<Any?>,
        collector: FlowCollector<Any?>,
        transform: suspend (Any?, Any?) -> Any?,
        value: Any?,
        collectJob: Job,
        completion: Continuation<Any?>?,
    ) : this(7, value, null, channel, collector, transform, collectJob)

    /**
     * Variant 8 puts the flow fed into the channel in the third slot and the flow collected
     * directly in the fourth, the order zipFlows reads them.
     */
    constructor(
        producedFlow: Flow<Any?>,
        collectedFlow: Flow<Any?>,
        collector: FlowCollector<Any?>,
        transform: suspend (Any?, Any?) -> Any?,
        completion: Continuation<Any?>?,
    ) : this(8, null, null, producedFlow, collectedFlow, collector, transform)

    /**
     * Variant 2 reorders its arguments so the sy2 instance and the two names come first, followed
     * by the two bundles and the size.
     */
    constructor(
        networkExtras: Bundle?,
        serverParameters: Bundle?,
        adSize: AdSize?,
        sy: sy2,
        adapterName: String,
        formatName: String,
        completion: Continuation<Any?>?,
    ) : this(2, sy, adapterName, formatName, networkExtras, serverParameters, adSize)

    // Runs the selected body as a coroutine that reports to [completion]
    override fun invoke(receiver: Any?, completion: Continuation<Any?>): Any? {
        // Wrapping the call in a fresh lambda lets every variant run as a plain suspend body, and
        // each invoke starts a new coroutine.
        val body: suspend () -> Any? = { runVariant(receiver) }
        // Returns the body's result if it finishes without suspending, otherwise the suspended
        // marker, with the result delivered later to completion. No dispatcher is applied at the
        // start, so the body begins on the calling thread.
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * The receiver is cast only for variants 0, 5 and 6 and the default. Any number outside 0 to
     * 7, not just 8, falls through to zipFlows.
     */
    private suspend fun runVariant(receiver: Any?): Any? = when (variant) {
        0 -> listenForBroadcasts(receiver as ProducerScope<Any?>)
        1 -> runAdapterRequest()
        2 -> collectSignals()
        3 -> loadFromUri()
        4 -> navigateWhenCreated()
        5 -> loadPriceData(receiver as CoroutineScope)
        6 -> refreshNetworks(receiver as CoroutineScope)
        7 -> emitZipped()
        else -> zipFlows(receiver as CoroutineScope)
    }

    private suspend fun listenForBroadcasts(sendChannel: ProducerScope<Any?>): Any? {
        // The second slot serves both as the action the filter matches and as the data handed to
        // the receiver.
        val data = second as String
        val holder = third as InterstitialAdHolder
        // Each call builds its own receiver and Mutex, so two listeners never share either.
        val receiver = ActionBroadcastReceiver(
            data,
            holder,
            sendChannel,
            Mutex(),
            fourth as Function3<Any?, Any?, Any?, Any?>,
        )
        // The fifth slot runs right after registration and before the receiver is handed to the
        // sixth-slot callback.
        val onReceive = fifth as () -> Any?
        val onReceiverCreated = sixth as (Any?) -> Any?
        try {
            val context = holder.context as Context
            val intentFilter = IntentFilter(data)
            // From API 33 the flag form is used, and RECEIVER_NOT_EXPORTED stops broadcasts sent
            // by other apps from reaching this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
            onReceive.invoke()
            onReceiverCreated.invoke(receiver)
        } catch (e: Throwable) {
            // A failure while registering or in either callback closes the channel with that
            // error, so the collector sees it instead of waiting forever.
            sendChannel.close(e)
        }
        // Suspends until the channel closes or the producer is cancelled, then runs the
        // SwitchedAction built with the holder and receiver. After the failure path above, the
        // channel is already closed, so this returns at once.
        sendChannel.awaitClose(SwitchedAction(9, holder, receiver) as () -> Unit)
        return Unit
    }

    /**
     * Passes all six slots straight to the sy2 call and returns Unit only after that call
     * finishes.
     */
    private suspend fun runAdapterRequest(): Any? {
        (first as sy2).a(
            second as Map.Entry<*, *>,
            third as BaseRequest,
            fourth as Map<*, *>,
            fifth as av2,
            sixth as AdSize?,
        )
        return Unit
    }

    private suspend fun collectSignals(): Any? {
        val sy = first as sy2
        val adapterName = second as String
        val formatName = third as String
        val networkExtras = fourth as Bundle?
        val serverParameters = fifth as Bundle?
        val adSize = sixth as AdSize?
        val adapter = bd.a(sy.e_3, adapterName, true, null, 12)
        // The caller stays suspended until the callback built below resumes the continuation, or
        // until the failure branch resumes it at once. Cancelling the caller cancels the wait.
        return suspendCancellableCoroutine<Any?> { continuation ->
            val startTime = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
            // Only an ly2 adapter collects signals. Any other result, including null, resumes with
            // a dy2 carrying adapterName and a failure message.
            if (adapter is ly2) {
                hh3.a().a.c.e = adapter.a_4.versionInfo.toString()
                val callback = com.bumptech.glide.load.engine.cache.d(
                    adapterName,
                    adapter,
                    startTime,
                    sy.b_3,
                    continuation,
                )
                // The left value is used unless it is null.
                val context = sy.d.b() ?: sy.a_4
                // Both "app_open" and "app_open_ad" map to APP_OPEN_AD, and any unlisted text,
                // such as "video", gives UNKNOWN.
                val format = when (formatName) {
                    "banner" -> AdFormat.BANNER
                    "native" -> AdFormat.NATIVE
                    "rewarded" -> AdFormat.REWARDED
                    "interstitial" -> AdFormat.INTERSTITIAL
                    "app_open" -> AdFormat.APP_OPEN_AD
                    "app_open_ad" -> AdFormat.APP_OPEN_AD
                    "rewarded_interstitial" -> AdFormat.REWARDED_INTERSTITIAL
                    else -> AdFormat.UNKNOWN
                }
                val configuration = MediationConfiguration(format, serverParameters)
                // Stays null when no size is given, so the signal data then carries no size.
                var gmsAdSize: com.google.android.gms.ads.AdSize? = null
                if (adSize != null) {
                    // Copies the width, height, format string and both adaptive flags from the
                    // library size into the gms AdSize.
                    gmsAdSize = com.google.android.gms.ads.AdSize(
                        adSize.width,
                        adSize.height,
                        adSize.formatString,
                        adSize.isAnchoredAdaptiveBanner,
                        adSize.isInlineAdaptiveBanner,
                        adSize.height,
                    )
                }
                // RtbSignalData gets a one-element list holding the single configuration built
                // from the format and server parameters.
                val configurations = Collections.singletonList(configuration)
                adapter.b.collectSignals(RtbSignalData(context, configurations, networkExtras, gmsAdSize), callback)
            } else {
                continuation.resume(dy2(adapterName, null, null, "Adapter failed to instantiate.", 1, 78))
            }
        }
    }

    /**
     * Forwards the Uri, fields taken from the a2 request and slots four to six to the tv2 call,
     * together with a fixed 1 and a zero duration.
     */
    private suspend fun loadFromUri(): Any? {
        val tv = first as tv2
        val uri = second as Uri
        val request = third as a2
        tv.a(
            uri,
            request.w0.a,
            1,
            0.toDuration(DurationUnit.MILLISECONDS),
            (fourth as xv).h,
            tv.g.a(uri),
            fifth as z2,
            request,
            sixth as Boolean?,
        )
        return Unit
    }

    private suspend fun navigateWhenCreated(): Any? {
        // The 100 ms delay comes first, so even a fragment that is already created acts only after
        // it.
        val fragment = fifth as SearchResultsFullFragment
        val res = sixth as Bundle?
        delay(100L)
        // Suspends until the fragment's lifecycle is at least CREATED, then runs the block. If the
        // lifecycle is already destroyed, withStateAtLeast throws instead.
        fragment.lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
            // A non-null bundle navigates up the stack. A null one keeps the fragment and starts
            // its LiveData observation.
            if (res != null) {
                fragment.findNavController().navigateUp()
            } else {
                fragment.observeLiveData()
            }
        }
        return Unit
    }

    private suspend fun loadPriceData(scope: CoroutineScope): Any? {
        val viewModel = sixth as BuyPremiumViewModel
        val state = viewModel.premiumPlanState
        // Loading is posted before any request starts, so observers see it first. postValue allows
        // this from any thread.
        state.postValue(LoadingState)
        try {
            // Both requests start before either is awaited, so they run at the same time in the
            // caller's scope.
            val priceRequest = scope.async(block = DeferredTask(19, viewModel, null) as suspend CoroutineScope.() -> Any?)
            val offerRequest = scope.async(block = BackgroundJob(20, viewModel, null) as suspend CoroutineScope.() -> Any?)
            // await rethrows a failure from either request, and the catch below turns it into a
            // FailedResult.
            val price = priceRequest.await() as AppSkuPrice?
            val offer = offerRequest.await() as AppSubscriptionOffer?
            val result: Any = if (price == null) {
                FailedResult(RuntimeException("getPriceData() returned null"))
            } else {
                // The one-second wait happens only on the success path, after both results are in.
                delay(1000L)
                SuccessResult(PremiumPlanPriceData(offer, price))
            }
            state.postValue(result)
        } catch (e: Throwable) {
            // Every error is recorded in Crashlytics and then posted, so the screen always leaves
            // the loading state.
            FirebaseCrashlytics.getInstance().recordException(e)
            state.postValue(FailedResult(e))
        }
        return Unit
    }

    private suspend fun refreshNetworks(scope: CoroutineScope): Any? {
        val ipInfo = fifth as v
        val context = ipInfo.a_4
        // The fetch runs only while z is empty. A null result is stored as an empty string, so the
        // next call fetches again.
        if (ipInfo.z.isEmpty()) {
            val fetched = withContext(
                Dispatchers.IO,
                LocationFetchCoroutine(context, null, 2) as suspend CoroutineScope.() -> Any?,
            ) as String?
            ipInfo.z = fetched ?: ""
        }
        // The set becomes a list, and its order drives each of the loops below.
        val networks = kotlin.collections.w.c1(sixth as Set<*>) as List<Network>
        kotlin.math.a.i(scope)
        networks.toString()
        if (networks.isNotEmpty()) {
            // Each flag is set once any network passes its check, and both are handed to the
            // main-thread lambda after the loop.
            val primaryFound = kotlin.jvm.internal.l0(0)
            val secondaryFound = kotlin.jvm.internal.l0(0)
            for (network in networks) {
                if (io.ktor.util.pipeline.k.s(context, network)) {
                    primaryFound.a = true
                }
                if (io.ktor.util.pipeline.k.o(context, network)) {
                    secondaryFound.a = true
                }
            }
            // With at least one network, variant 14 runs on Main with both flags.
            withContext(
                Dispatchers.Main,
                SwitchedSuspendLambda(primaryFound, ipInfo, secondaryFound, null, 14) as suspend CoroutineScope.() -> Any?,
            )
        } else {
            // With no networks, f with variant 0 runs on Main instead.
            withContext(
                Dispatchers.Main,
                io.ipinfo.device.f(ipInfo, null, 0) as suspend CoroutineScope.() -> Any?,
            )
        }
        // For an empty list, this second pass adds f with variant 1 and then calls p, n and o in
        // that order. An empty set therefore gives f(0), f(1), p, n, o.
        if (networks.isEmpty()) {
            withContext(
                Dispatchers.Main,
                io.ipinfo.device.f(ipInfo, null, 1) as suspend CoroutineScope.() -> Any?,
            )
            ipInfo.p()
            ipInfo.n()
            ipInfo.o()
        } else {
            // The flags are recomputed here with the same two checks as the first pass.
            var primaryFound = false
            var secondaryFound = false
            for (network in networks) {
                if (io.ktor.util.pipeline.k.s(context, network)) {
                    primaryFound = true
                }
                if (io.ktor.util.pipeline.k.o(context, network)) {
                    secondaryFound = true
                }
            }
            // Each missing kind gets its own main-thread call. One network that passes only the
            // first check yields variant 14 with (true, false) and then f with variant 3.
            if (!primaryFound) {
                withContext(
                    Dispatchers.Main,
                    io.ipinfo.device.f(ipInfo, null, 2) as suspend CoroutineScope.() -> Any?,
                )
            }
            if (!secondaryFound) {
                withContext(
                    Dispatchers.Main,
                    io.ipinfo.device.f(ipInfo, null, 3) as suspend CoroutineScope.() -> Any?,
                )
            }
        }
        // Third pass: each network takes at most one branch, and VPN transport is checked first,
        // so a VPN that also passes the other checks still takes the first branch.
        for (network in networks) {
            val networkContext = ipInfo.a_4
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Null capabilities, as
            // returned for an unknown network, skip the VPN branch and fall through to the other
            // checks.
            val capabilities = (networkContext.getSystemService("connectivity") as ConnectivityManager)
                .getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                kotlin.math.a.i(scope)
                network.toString()
                kotlin.math.a.i(scope)
                // The two calls of each branch run in order, and the second starts only after the
                // first resumes.
                suspendCoroutineUninterceptedOrReturn<Any?> { v.f(ipInfo, network, it) }
                suspendCoroutineUninterceptedOrReturn<Any?> { v.b(ipInfo, network, it) }
            } else if (io.ktor.util.pipeline.k.s(networkContext, network)) {
                kotlin.math.a.i(scope)
                network.toString()
                kotlin.math.a.i(scope)
                suspendCoroutineUninterceptedOrReturn<Any?> { v.e(ipInfo, network, it) }
                suspendCoroutineUninterceptedOrReturn<Any?> { v.c(ipInfo, network, it) }
            } else if (io.ktor.util.pipeline.k.o(networkContext, network)) {
                kotlin.math.a.i(scope)
                network.toString()
                kotlin.math.a.i(scope)
                suspendCoroutineUninterceptedOrReturn<Any?> { v.d(ipInfo, network, it) }
                suspendCoroutineUninterceptedOrReturn<Any?> { v.a(ipInfo, network, it) }
            }
        }
        return Unit
    }

    private suspend fun emitZipped(): Any? {
        val collectJob = sixth as Job
        // receiveCatching returns a closed result instead of throwing, which lets the body choose
        // which exception to raise.
        val result = (third as ReceiveChannel<Any?>).receiveCatching()
        if (result.isClosed) {
            // A close with a cause rethrows that cause. A normal close throws an
            // AbortFlowException owned by collectJob, which zipFlows recognises by that owner and
            // swallows.
            throw result.exceptionOrNull() ?: AbortFlowException(collectJob)
        }
        val received = result.getOrNull()
        val collector = fourth as FlowCollector<Any?>
        val transform = fifth as suspend (Any?, Any?) -> Any?
        // The channel's null marker is handed on as null
        val transformed = transform(first, if (received === kotlinx.coroutines.flow.internal.b.b_3) null else received)
        // emit suspends until the downstream collector takes the value, which paces reads from the
        // channel.
        collector.emit(transformed)
        return Unit
    }

    private suspend fun zipFlows(scope: CoroutineScope): Any? {
        // The third-slot flow is produced into a channel in the given scope, so it runs alongside
        // collection of the fourth flow.
        val channel = kotlin.collections.t0.R(scope, kotlinx.coroutines.flow.s(third as Flow<*>, null, 1))
        // A standalone Job, not a child of scope, so the close handler and the abort check can
        // refer to this zip alone.
        val collectJob = Job()
        // The handler registered here is built with collectJob and runs when the channel closes.
        channel.invokeOnClose(io.ktor.client.engine.j(collectJob, 1))
        try {
            val scopeContext = scope.coroutineContext
            val countOrElement = scopeContext.fold<Any?>(0, kotlinx.coroutines.internal.b.e)
            // Adding collectJob replaces the scope's job element, so work in collectContext
            // answers to collectJob.
            val collectContext = scope.coroutineContext + collectJob
            // The block receives the fourth-slot flow, the channel, the collector, the sixth-slot
            // transform and collectJob, the same set variant 7 is built from.
            val block = coil.intercept.e(
                fourth as Flow<*>,
                scopeContext,
                countOrElement,
                channel,
                fifth as FlowCollector<*>,
                sixth,
                collectJob,
                null,
            )
            // Suspends until the block, run with collectContext, completes or throws.
            suspendCoroutineUninterceptedOrReturn<Any?> {
                kotlinx.coroutines.flow.internal.b.c(
                    collectContext,
                    Unit,
                    collectContext.fold<Any?>(0, kotlinx.coroutines.internal.b.e),
                    block,
                    it,
                )
            }
        } catch (e: AbortFlowException) {
            // Only an abort tied to this zip's own job ends it quietly. One owned by another job,
            // such as an outer zip's, is rethrown.
            if (e.owner !== collectJob) {
                throw e
            }
        } finally {
            // Cancelling the channel in every outcome stops the producer of the third-slot flow
            // once collection ends.
            channel.cancel(null)
        }
        return Unit
    }
}

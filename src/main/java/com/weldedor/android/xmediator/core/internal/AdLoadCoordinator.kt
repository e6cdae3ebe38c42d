/*
 * Runs one ad load as a sequential waterfall and suspends the caller until a LoadRequest is
 * produced. run creates a scope on the caller's dispatcher, builds the per-load WaterfallState and
 * ExtraTimeController, and then hands a continuation to bindContinuation, which starts the first
 * instance. Instances are taken one at a time from the pending list, and each is loaded in its own
 * job. Adapter success, failure and cancel callbacks are routed through a task queue, where they
 * either advance the waterfall or end it. finishWaterfall ends the waterfall: it records unused
 * and discarded instances, notifies the result sink and resumes the caller.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.asMappedError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.internal.Util

/**
 * Implements AdLoadListener, so the adapter loaders started here report back through the three
 * override callbacks, and each callback checks the shared waterfall state.
 */
class AdLoadCoordinator(
    private val loadConfig: TimeProvider2,
    private val adUnitId: String,
    private val params: LoadParams,
    private val eventListener: CachedInstanceStore,
    private val resultSink: LoadResultHandler,
    private val adapterFactory: WaterfallRequestFactory,
) : AdLoadListener {

    /**
     * Assigned in run before anything else uses it; a callback or launch before run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Stays null until bindContinuation stores it; finishWaterfall resumes it through a safe call,
     * so with no continuation the result is only sent to the sink.
     */
    private var continuation: SafeContinuation<LoadRequest>? = null
    /**
     * Holds the pending list, attempts, jobs and success shared by all callbacks; assigned in
     * buildWaterfall.
     */
    private lateinit var waterfallState: WaterfallState

    // Set once the waterfall has finished; later adapter results go to the extra time controller.
    private var started = false

    /**
     * These three are copied from the load in buildWaterfall and read later only by notifyResult.
     */
    private lateinit var adRequest: AdRequest2
    private lateinit var placementId: String
    private lateinit var adType: AdType
    private var extraTimeController: ExtraTimeController? = null
    /**
     * Every adapter callback queues its work here under an empty key instead of touching
     * waterfallState directly.
     */
    private val taskRunner: TaskQueue = DefaultTaskQueue()

    private var customProperties: CustomProperties = CustomProperties()

    /**
     * Empty until buildWaterfall runs; it is the lifecycle id that LoadMatcher uses to reject
     * results from other loads, and it also appears in every log line.
     */
    private var loadId = ""
    private var logPrefix = ""

    /**
     * The scope must exist before buildWaterfall, because ExtraTimeController captures it.
     */
    suspend fun run(loadRequest: LoadRequest2): LoadRequest {
        // Reuses the caller's dispatcher for all child jobs and falls back to Dispatchers.Default
        // when the context has none.
        val dispatcher =
            coroutineContext[ContinuationInterceptor] as? CoroutineDispatcher
                ?: Dispatchers.Default
        // A SupervisorJob keeps one failing instance job from cancelling its sibling jobs or the
        // scope.
        scope = CoroutineScope(SupervisorJob() + dispatcher)
        // Ties the lifetime of the scope to the caller's Job; without a Job in the context,
        // nothing is linked.
        coroutineContext[Job]?.invokeOnCompletion(::onParentCancelled)
        buildWaterfall(loadRequest)
        return wrapCallback(::bindContinuation)
    }

    private suspend fun buildWaterfall(load: LoadRequest2) {
        val request = load.adRequest
        // Filtering happens before WaterfallState is built, so the pending list only ever contains
        // the allowed networks.
        val configurations = filterByLiveTesting(load.adapterConfigurations)
        waterfallState =
            WaterfallState(
                load.copy(adapterConfigurations = configurations),
                eventListener,
            )
        // Shares this load's scope and state, so loads that run in extra time are cancelled
        // together with the waterfall.
        extraTimeController = ExtraTimeController(
            scope = scope,
            request = load,
            state = waterfallState,
            adapterFactory = adapterFactory,
            resultSink = resultSink,
        )
        loadId = request.lifecycle.lifecycleId
        customProperties = load.customProperties
        logPrefix = "(${load.adType.value})"
        adRequest = request
        placementId = load.placementId
        adType = load.adType
    }

    /**
     * If live testing is on and a network is selected, for example "NetA", only configurations
     * with that exact networkName are kept. When the toggle is off, or the selection is null or
     * blank, the list passes through unchanged. If nothing matches, the first loadNextInstance
     * finds no instance and finishes at once without a success.
     */
    private suspend fun filterByLiveTesting(
        list: List<AdapterConfiguration>
    ): List<AdapterConfiguration> {
        val selectedNetwork = if (XMediatorToggles.liveTestingEnabled) {
            ServiceLocator.createGetSelectedNetwork().execute()
        } else {
            null
        }
        return if (selectedNetwork.isNullOrBlank()) {
            list
        } else {
            list.filter { it.networkName == selectedNetwork }
        }
    }

    /**
     * The choice is delegated to selectInstance with the head of the pending list. Only when that
     * returns null is the head removed and used directly. An empty list ends the waterfall.
     */
    private suspend fun loadNextInstance(load: AdLoadCoordinator) {
        val state = load.waterfallState
        val next = state.selectInstance(state.pendingInstances.firstOrNull())
            ?: state.pendingInstances.removeFirstOrNull()
        if (next == null) {
            finishWaterfall()
            return
        }
        // The load is launched rather than called, because loadInstance joins the adapter job, and
        // waiting on it here would hold up the queued callback task that called this method.
        scope.launch { loadInstance(next) }
    }

    private suspend fun finishWaterfall() {
        // Set first, so that any callback processed after this point goes to ExtraTimeController
        // instead of changing the finished waterfall.
        started = true
        val controller = extraTimeController
        // Jobs survive only when extra time is enabled and the controller actually starts it.
        // Otherwise the map is snapshotted and cleared before cancelling, and each cancel triggers
        // onInstanceCancelled.
        if (!XMediatorToggles.waterfallExtraTime || controller == null || !controller.startExtraTime()) {
            val jobsCopy = waterfallState.jobs.values.toList()
            waterfallState.jobs.clear()
            jobsCopy.forEach { it.cancel() }
        }

        val state = waterfallState

        val discardedEvents = state.instanceStore
        // Pending server-bidding instances without an origin get one built from the waterfall ids,
        // so every discarded event can be traced to this waterfall.
        val serverBiddingInstances = state.pendingInstances
            .filter { it.adapterConfiguration.biddingMode == BiddingMode.SERVER_BIDDING }
            .map { roundInfo ->
                val auctionStage = when (roundInfo.adapterConfiguration.biddingMode) {
                    BiddingMode.CLIENT_BIDDING -> AuctionStage.CLIENT_BIDDING
                    BiddingMode.SERVER_BIDDING -> AuctionStage.SERVER_BIDDING
                    else -> AuctionStage.WATERFALL_RESULT
                }
                val eventOrigin = roundInfo.origin ?: InstanceWaterfallOrigin(
                    placementId = state.placementId,
                    waterfallId = state.waterfallId,
                    lifecycleId = state.lifecycleId,
                    auctionStage = auctionStage,
                )
                roundInfo.copy(origin = eventOrigin)
            }

        // Previous instances and the unused server-bidding ones are reported as discarded, each
        // priced by its configured ecpm and priority.
        val allServerBiddingAuctionInstances = (state.previousInstances + serverBiddingInstances)

        discardedEvents.addDiscardedInstances(allServerBiddingAuctionInstances.map { roundInfo ->
            AdEvent(
                roundInfo,
                PriceLevel(
                    roundInfo.adapterConfiguration.ecpm,
                    roundInfo.adapterConfiguration.priority
                )
            )
        })
        // Every instance still pending at the end is recorded as unused, so the attempts list
        // covers the whole waterfall.
        state.attempts += state.pendingInstances.map { AdLoadAttempt.AdLoadUnused(it.toResolvedInstance()) }

        val winnerInfo = state.success?.toAdLoadSuccess()
        // The floor becomes the winner's ecpm, or null when no instance succeeded.
        discardedEvents.setMinEcpm(winnerInfo?.ecpm)

        val result = LoadRequest(
            attempts = Util.toImmutableList(state.attempts),
            successful = winnerInfo,
            instance = state.success?.entry,
            source = state.success,
        )
        // The result sink is notified before the caller is resumed.
        notifyResult(result)
        continuation?.resume(result)
    }

    /**
     * Does nothing when the result has no loadable. Otherwise it asks adapterFactory for a
     * waterfall request, and it only forwards a CacheEntry when that request reports a load
     * success.
     */
    private suspend fun notifyResult(result: LoadRequest) {
        val loadable = result.loadable() ?: return
        val instance = result.instance
        val adapterResult = adapterFactory.createWaterfallRequest(
            placementId = placementId,
            adType = adType,
            adRequest = adRequest,
            customProperties = customProperties,
            attempts = result.attempts,
            instance = instance?.adapterConfiguration,
        )
        adapterResult.loadSuccess()?.let { info ->
            resultSink.handle(
                CacheEntry(
                    loadResult = adapterResult,
                    loadable = loadable,
                    instanceInfo = info,
                )
            )
        }
    }

    /**
     * Builds a fresh loader for each instance. The activity is wrapped in a WeakReference so the
     * loader does not hold it strongly.
     */
    private suspend fun loadInstance(roundInfo: WaterfallInstanceResolutionInfo) {
        val p = params
        val adapterLoader = AdapterLoader3(
            mediatedAppId = p.appId,
            mediatedAppApi = p.initApi,
            contextProvider = p.contextProvider,
            application = p.application,
            activity = WeakReference(p.activityProvider.provide()),
            format = when (p.adType) {
                // Banner is the only format that needs extra input; a missing bannerSize throws
                // IllegalStateException with this message.
                AdType.BANNER -> {
                    val size = checkNotNull(p.bannerSize) { "Banner size should not be null" }
                    AdFormat.Banner(size)
                }

                AdType.INTERSTITIAL -> AdFormat.Interstitial()
                AdType.REWARDED -> AdFormat.Rewarded()
                AdType.APP_OPEN -> AdFormat.AppOpen()
                AdType.NATIVE -> AdFormat.Native()
            },
            systemClock = ServiceLocator.clockSource.value as SystemClock2,
            initConfigs = p.initConfigProvider,
            networkInitStore = p.networkInitStore,
        )
        val loadJob = scope.launch {
            runAdapterLoad(adapterLoader, roundInfo, this@AdLoadCoordinator)
        }
        // This runs on every completion, but onInstanceCancelled only acts when the cause is a
        // CancellationException.
        loadJob.invokeOnCompletion { cause ->
            onInstanceCancelled(adapterLoader, cause)
        }

        // Keyed by instanceId so that timeout handling and finishWaterfall can find and cancel
        // this job; a second job for the same id replaces the first.
        waterfallState.jobs[roundInfo.adapterConfiguration.instanceId] = loadJob

        // Joining keeps the launching coroutine alive until this instance's job ends.
        loadJob.join()
    }

    private fun onInstanceCancelled(loader: Initializer2, cause: Throwable?) {
        if (cause is CancellationException) {
            // After a cancelled load, InitializeAction is launched with the same loader on this
            // scope.
            scope.launch { InitializeAction(loader) }
        }
    }

    /**
     * Logging happens at once, but the decision is queued. While the waterfall runs, only a
     * success matching the current adapter entry for this loadId is recorded, and it ends the
     * waterfall; any other success is dropped.
     */
    override fun onAdapterSuccess(info: PlacementRequestHolder.PlacementRequest) {
        logInfo { formatSuccess(info) }
        scope.launch {
            taskRunner.execute("") {
                if (started) {
                    extraTimeController?.onLoadSuccess(info)
                    return@execute
                }
                val matchResult = LoadMatcher.matches(
                    loadResult = info.entry,
                    currentLoadResult = waterfallState.currentAdapterRef.get()?.entry,
                    lifecycleId = loadId,
                )
                if (matchResult) {
                    waterfallState.recordSuccess(info)
                    finishWaterfall()
                }
            }
        }
    }

    override fun onAdapterFailure(loadFailure: PlacementRequestHolder.LoadFailure) {
        logDebug { formatFailure(loadFailure) }
        scope.launch {
            taskRunner.execute("") {
                if (started) {
                    extraTimeController?.onLoadFailure(loadFailure)
                    return@execute
                }
                val matchResult = LoadMatcher.matches(
                    loadResult = loadFailure.entry,
                    currentLoadResult = waterfallState.currentAdapterRef.get()?.entry,
                    lifecycleId = loadId,
                )
                // A matching failure is recorded and the next instance is started. Its job is
                // cancelled only for Timeout or InitTimeout when the leak toggle is on; otherwise
                // the job is just removed from the map.
                if (matchResult) {
                    waterfallState.recordFailure(loadFailure)
                    val error = loadFailure.error
                    if ((error is AdapterLoadError.Timeout || error is AdapterLoadError.InitTimeout) && XMediatorToggles.isDestroyAdapterLeakFixEnabled) {
                        val job = waterfallState.jobs.remove(loadFailure.entry.adapterConfiguration.instanceId)
                        job?.cancel()
                    } else {
                        waterfallState.jobs.remove(loadFailure.entry.adapterConfiguration.instanceId)
                    }
                    loadNextInstance(this@AdLoadCoordinator)
                } else if (XMediatorToggles.softTimeoutFailureUpdatesLatency) {
                    val idx =
                        waterfallState.attempts.indexOfFirst { attempt ->
                            with(waterfallState) {
                                loadFailure.entry.sameInstance(attempt.instanceInfo())
                            }
                        }
                    // If no attempt exists for that instance, the late failure is ignored.
                    if (idx == -1) return@execute
                    // If the attempt is already a failure, its latency is kept and the new elapsed
                    // time goes into lateLatency. For example, an attempt recorded at 3000 ms with
                    // a report at 4500 ms gives latency 3000 and lateLatency 4500. Any other
                    // attempt type is replaced with latency equal to the elapsed time.
                    val entry = (waterfallState.attempts[idx] as? AdLoadAttempt.AdLoadFailure)?.latency
                    val failure = if (entry != null) {
                        AdLoadAttempt.AdLoadFailure(
                            instance = loadFailure.entry.toResolvedInstance(),
                            latency = entry,
                            error = loadFailure.error.asMappedError(),
                            lateLatency = loadFailure.elapsed,
                        )
                    } else {
                        AdLoadAttempt.AdLoadFailure(
                            instance = loadFailure.entry.toResolvedInstance(),
                            latency = loadFailure.elapsed,
                            error = loadFailure.error.asMappedError(),
                            lateLatency = null,
                        )
                    }
                    waterfallState.attempts[idx] = failure
                }
            }
        }
    }

    /**
     * After the waterfall ends, a cancellation is only logged against the extra-time window when
     * the leak toggle is on; otherwise it is treated as a failure. Before the end, a matching
     * cancellation counts as a failure and advances the waterfall.
     */
    override fun onAdapterCancelled(loadFailure: PlacementRequestHolder.LoadFailure) {
        scope.launch {
            taskRunner.execute("") {
                if (started) {
                    if (XMediatorToggles.isDestroyAdapterLeakFixEnabled) {
                        extraTimeController?.run { logExtraTimeWindow(loadFailure) }
                    } else {
                        extraTimeController?.onLoadFailure(loadFailure)
                    }
                    return@execute
                }
                val matchResult = LoadMatcher.matches(
                    loadResult = loadFailure.entry,
                    currentLoadResult = waterfallState.currentAdapterRef.get()?.entry,
                    lifecycleId = loadId,
                )
                if (matchResult) {
                    waterfallState.recordFailure(loadFailure)
                    loadNextInstance(this@AdLoadCoordinator)
                }
            }
        }
    }

    /**
     * Only an abnormal end of the parent cancels the scope, with the parent's error kept as the
     * cause; a normal completion passes null and leaves the scope running.
     */
    private fun onParentCancelled(e: Throwable?) {
        if (e != null) {
            scope.cancel(CancellationException("parent cancelled").also { it.initCause(e) })
        }
    }

    private fun bindContinuation(
        continuation: SafeContinuation<LoadRequest>
    ) {
        // The continuation is stored before the first load is launched, so finishWaterfall always
        // has it available when it runs.
        this.continuation = continuation
        scope.launch { loadNextInstance(this@AdLoadCoordinator) }
    }

    private fun formatFailure(failure: PlacementRequestHolder.LoadFailure): String {
        // For example: "NetA instance failed after 1200 ms: <error>".
        return "${failure.entry.adapterConfiguration.networkName} instance failed after ${failure.elapsed} ms: ${failure.error}"
    }

    private fun formatSuccess(success: PlacementRequestHolder.PlacementRequest): String {
        val builder = StringBuilder()
        val configuration = success.entry.adapterConfiguration
        // For example: "(idd:i1) NetA instance success after 850 ms. CPM: 1.5", followed by
        // CreativeId and Sub network only when they are non-null.
        builder.append(
            "(idd:${configuration.instanceId}) ${configuration.networkName} instance success after " +
                "${success.elapsed} ms. CPM: ${configuration.ecpm}"
        )
        val loadInfo = success.loadInfo
        val creativeId = loadInfo.creativeId
        if (creativeId != null) {
            builder.append(" CreativeId: $creativeId")
        }
        val subNetwork = loadInfo.subNetwork
        if (subNetwork != null) {
            builder.append(" Sub network: $subNetwork")
        }
        return builder.toString()
    }

    private fun logInfo(messageProvider: () -> String) {
        XMediatorLogger.info(WATERFALL_CATEGORY) {
            buildInfoMessage(messageProvider)
        }
    }

    private fun logDebug(messageProvider: () -> String) {
        XMediatorLogger.debug(WATERFALL_CATEGORY) {
            buildDebugMessage(messageProvider)
        }
    }

    private fun buildInfoMessage(provider: () -> String): String {
        // Produces, for example, "(banner) (lid:L1) (unit1) " followed by the message, using
        // values set in buildWaterfall; before that, loadId and logPrefix are empty.
        return "$logPrefix (lid:$loadId) ($adUnitId) ${provider()}"
    }

    private fun buildDebugMessage(provider: () -> String): String {
        return "$logPrefix (lid:$loadId) ($adUnitId) ${provider()}"
    }
}

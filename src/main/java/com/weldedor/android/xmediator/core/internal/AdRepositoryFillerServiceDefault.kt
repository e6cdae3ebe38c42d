/*
 * Keeps the ad cache for one cache type filled by choosing placements to load, loading them in
 * parallel and scheduling itself again when nothing can start yet. Requests arrive through fillAd,
 * refill and the cache's expired and removed callbacks. Each one takes the mutex, records the
 * request on the current AdPlacementProvider and calls fillAvailableSlots. That pass picks
 * placements by priority, marks them RUNNING and launches loadPlacement for each. A finished load
 * updates its placement under the mutex and runs another pass, so loads keep chaining until slots,
 * cache room or eligible placements run out, and then a delayed retry job starts the pass again.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdPlacementProvider.PlacementStatus
import com.weldedor.android.xmediator.core.internal.AdPlacementProvider.Priority
import com.weldedor.android.xmediator.core.internal.CacheEntry.AdCacheEntry
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AdRepositoryFillerServiceDefault(
    private val cacheType: AdCacheType,
    config: FillerConfig,
    adPool: AdPool,
    coroutineContextProvider: CoroutineContextProvider,
    connectivityObserver: ConnectivityObserver,
    adCache: AdCache
) : AdLoader2,
    AdCache.AdCacheListener {

    /**
     * Guards fillManager, its placement map and pendingFills. kotlinx Mutex is not reentrant, so
     * helpers called while it is held never lock it themselves: fillAvailableSlots,
     * handleLoadError, handleLoadSuccess and replayPendingFillsList.
     */
    private val mutex: Mutex = Mutex()
    private val pendingMutex: Mutex = Mutex()

    private val retryService: RetryCoordinator =
        AdInstanceFactory.createRetryCoordinator(coroutineContextProvider, cacheType, connectivityObserver)
    private val idProvider: () -> String = { UUID.randomUUID().toString() }

    private val config: FillerConfig = config

    private val timeSource: ConnectivityObserver = connectivityObserver

    private val adPool: AdPool = adPool

    private val logTag: String = "$cacheType(filler)"

    /**
     * This provider is built from an empty configuration and is used only until start replaces it.
     * Until then, refill and the cache callbacks act on it, while fillAd checks its running flag
     * and buffers the request. The toggle picks which retry time supplier is built from the same
     * policy, and start repeats that choice.
     */
    private var fillManager: AdPlacementProvider = RetryPolicy(1000L, 2, 2).let { retryPolicy ->
        AdPlacementProvider(
            config = AdConfigurationEntry(
                emptyList(),
                emptyList(),
                AdUnitSettings(0, 0),
                retryPolicy,
                AdTiming(0),
                cacheType
            ),
            repository = adPool.cache,
            source = cacheType,
            retryTimer = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
                IncrementalRetryTimeSupplier(retryPolicy)
            } else {
                FixedRetryTimeSupplier(retryPolicy)
            },
        )
    }

    /**
     * SupervisorJob keeps a failed load or callback coroutine from cancelling the others in this
     * scope.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value)

    private val started = AtomicBoolean(false)

    /**
     * Holds placement ids from fillAd calls made while the provider was not running, in arrival
     * order. Duplicates are kept, and each one is enqueued again on replay.
     */
    private val pendingFills = ArrayList<String>()

    init {
        // Registering here is what makes onExpired and onRemoved fire, so a slot emptied in the
        // cache leads to a new fill pass.
        adCache.addObserver(this)
    }

    override suspend fun start(configuration: AdConfigurationEntry) {
        AdRepositoryLogger.logInfo(logTag) { describeStart(configuration) }

        val retryPolicy = configuration.policy
        val manager = AdPlacementProvider(
            config = configuration,
            repository = adPool.cache,
            source = cacheType,
            retryTimer = if (XMediatorToggles.retryTimeSupplierSingleIncrementEnabled) {
                IncrementalRetryTimeSupplier(retryPolicy)
            } else {
                FixedRetryTimeSupplier(retryPolicy)
            },
        )

        // The new provider is swapped in under the lock, so no fill pass sees a half-switched
        // state. Pending and eager fills are enqueued on it before the reset below, so they also
        // end up with NORMAL priority.
        mutex.withLock {
            fillManager = manager
            replayPendingFillsList()
            // The configured eager placements are filled ahead of any request.
            configuration.eagerList.filter { it.isEnabled }.forEach { fillManager.enqueueFill(it.name) }

            if (!fillManager.running.get()) {
                // The snapshot is taken before clear. When deferred start is off, every listed
                // placement is put back with NORMAL priority and the current time, and the retry
                // timer is reset, so NO_FILL or FAILED backoff from before start does not carry
                // over. With deferred start on, placements keep their state.
                val currentPlacements = fillManager.listPlacements()
                if (!isDeferredStartEnabled()) {
                    fillManager.placements.clear()
                    fillManager.retryTimer.reset()
                    currentPlacements.forEach { placement ->
                        fillManager.placements[placement.id] =
                            placement.copy(priority = Priority.NORMAL, time = fillManager.clock.now())
                    }
                }
                fillManager.run()
            }
            // Runs even if the provider was already running, so eager placements enqueued above
            // can start at once.
            fillAvailableSlots()
        }
    }

    private fun describeStart(configuration: AdConfigurationEntry) =
        "start filler with $configuration"

    override suspend fun fillAd(placementId: String) {
        mutex.withLock {
            if (fillManager.running.get()) {
                fillManager.enqueueFill(placementId)
                fillAvailableSlots()
            } else {
                // Requests wait here while the provider is not running; the next start replays
                // them and clears the list.
                pendingFills.add(placementId)
            }
        }
    }

    override suspend fun refill(placementId: String) {
        mutex.withLock {
            fillManager.requestPlacement(placementId)
            fillAvailableSlots()
        }
    }

    private suspend fun replayPendingFillsList() {
        if (pendingFills.isNotEmpty()) {
            AdRepositoryLogger.logInfo(logTag) { describeReplay(this) }

            pendingFills.forEach { placementId ->
                fillManager.enqueueFill(placementId)
            }
            pendingFills.clear()
        }
    }

    private fun describeReplay(service: AdRepositoryFillerServiceDefault) =
        "replaying ${service.pendingFills.size} pending fills"

    override fun onExpired(entry: AdCacheEntry) {
        // The callback is not suspending, so the work is launched in scope and waits for the mutex
        // there. The placement is requested again and marked closed before the fill pass.
        scope.launch {
            mutex.withLock {
                fillManager.requestPlacement(entry.loadedAd.placementId)
                fillManager.onPlacementClosed(entry.loadedAd.placementId)
                fillAvailableSlots()
            }
        }
    }

    override fun onRemoved(entry: AdCacheEntry) {
        scope.launch {
            mutex.withLock {
                fillManager.requestPlacement(entry.loadedAd.placementId)
                fillAvailableSlots()
            }
        }
    }

    private suspend fun scheduleRetry(delay: Duration) {
        AdRepositoryLogger.logInfo(logTag) { describeRetryWait(delay) }

        // The job takes the mutex itself because it runs later, outside the pass that scheduled
        // it.
        val job = retryService.schedule(delay.inWholeMilliseconds) {
            mutex.withLock { fillAvailableSlots() }
        }

        retryService.listeners.add(job)
        // If retries are disabled, or network-aware retry is on and there is no network, the job
        // is still registered but disabled and its coroutine is cancelled, so no pass runs from
        // it.
        if (!retryService.enabled || (XMediatorToggles.isNetworkAwareRetryEnabled && !retryService.networkOk)) {
            job.enabled = false
            job.job?.cancel(null)
        }
    }

    private fun describeRetryWait(delay: Duration): String =
        "waiting to retry ${delay.toString(DurationUnit.SECONDS, 2)} seconds"

    private fun describeLoadSuccess(placementId: String): String =
        "load success $placementId"

    private fun describeLoadFailure(
        placementId: String,
        error: LoadFailure
    ) = "load failure $placementId with error $error"

    private suspend fun handleLoadError(
        placementId: String,
        error: LoadFailure
    ) {
        AdRepositoryLogger.logInfo(logTag) { describeLoadFailure(placementId, error) }
        // Example: with noFillLikeFailureEnabled false, a RUNNING placement that gets
        // LoadErrorResult becomes IDLE with NO_FILL priority. fillAvailableSlots then picks it
        // only through the NO_FILL branch, which needs the cache below minCache and
        // retryTimer.remaining() at 0. Any other error type goes through onPlacementFailed.
        if (error is LoadFailure.LoadErrorResult) {
            if (fillManager.noFillLikeFailureEnabled()) {
                fillManager.onPlacementFailed(placementId)
            } else {
                fillManager.placements[placementId]
                    ?.takeIf { it.status == PlacementStatus.RUNNING }
                    ?.let { placement ->
                        fillManager.placements[placementId] = placement.copy(
                            status = PlacementStatus.IDLE,
                            priority = Priority.NO_FILL,
                            time = fillManager.clock.now(),
                        )
                    }
                fillManager.retryTimer.reset()
                fillManager.notifyStateChanged()
            }
        } else {
            fillManager.onPlacementFailed(placementId)
        }
    }

    private suspend fun scheduleNextRetry() {
        // scheduleNextFill gives the wait before a placement may be tried again, or null, in which
        // case nothing is scheduled.
        fillManager.scheduleNextFill()?.let { delay -> scheduleRetry(delay) }
    }

    private suspend fun fillAvailableSlots() {
        retryService.logger?.invoke("RetryService is canceled")
        // Each retry job registered by scheduleRetry is reset before this pass, which may schedule
        // another.
        retryService.listeners.forEach { it.reset() }

        if (!fillManager.running.get()) {
            return scheduleNextRetry()
        }

        val minAds = fillManager.config.adTiming.parallelism
        val running = fillManager.placements.values
            .count { it.status == PlacementStatus.RUNNING }
        // Example: parallelism 3 with one placement RUNNING leaves 2 slots. A result of 0 or less
        // means every slot is busy, and the pass ends by scheduling a retry.
        val availableSlots = minAds - running
        val availableAds = fillManager.repository.getAll()
        if (availableSlots <= 0) {
            return scheduleNextRetry()
        }

        // A cache at or above maxCache starts nothing new.
        if (availableAds.size >= fillManager.config.cache.maxCache) {
            return scheduleNextRetry()
        }

        // Takes the smallest priority among running placements, or NONE when nothing runs. NO_FILL
        // and FAILED candidates are considered only when they compare greater than this value.
        val highestRunningPriority = fillManager.placements.values
            .filter { placement -> placement.status == PlacementStatus.RUNNING }
            .minOfOrNull { placement -> placement.priority } ?: Priority.NONE
        // NO_FILL and FAILED placements are only picked once the retry timer has elapsed
        val selection = fillManager.sortPlacements(Priority.HIGH, availableAds)
            ?: fillManager.selectPlacementsForFill(highestRunningPriority, availableAds)
            ?: (fillManager
                .takeIf {
                    // NO_FILL placements are also tried only while the cache holds fewer ads than
                    // minCache. FAILED placements have no such cache-size check.
                    Priority.NO_FILL > highestRunningPriority &&
                        availableAds.size < fillManager.config.cache.minCache
                }
                ?.sortPlacements(Priority.NO_FILL, availableAds)
                ?: fillManager
                    .takeIf { Priority.FAILED > highestRunningPriority }
                    ?.sortPlacements(Priority.FAILED, availableAds))
                ?.takeIf {
                    // A safe call binds tighter than the elvis operator, so this timer check
                    // applies only to the NO_FILL and FAILED picks, not to the HIGH or
                    // selectPlacementsForFill results.
                    fillManager.retryTimer.remaining() == 0L
                }
            ?: return scheduleNextRetry()

        // Example: with 5 candidates and 2 slots, the first 2 start, in the order the selection
        // returned them.
        val selectedPlacements = selection.take(availableSlots)
        // Placements are marked RUNNING before their loads launch, so passes run by finished loads
        // count them against parallelism.
        selectedPlacements.forEach { placement ->
            fillManager.placements[placement.id] = placement.copy(
                status = PlacementStatus.RUNNING,
                time = fillManager.clock.now(),
            )
        }
        XMediatorLogger.info(Category(AdRepositoryLogger.adRepoCacheCategory)) { fillManager.reportCacheFull(availableAds) }
        // Launching lets this pass return and free the mutex without waiting for any load.
        selectedPlacements.forEach { placement -> scope.launch { loadPlacement(placement.id) } }
    }

    /**
     * One placement's load through its cache type's loader ([config], an AdPersistence); a filled ad goes into the cache
     * at its price, then the next fills are picked.
     */
    private suspend fun loadPlacement(placementId: String) {
        val request = UserRequest(placementId, CustomProperties())
        // config.load runs without the mutex, so other requests and loads continue meanwhile.
        // State is updated afterward in separate lock sections that are never nested.
        when (val loaded = config.load(request)) {
            is Either.Success -> {
                val result = loaded.value.result
                val success = result.resultAttempt()
                // The price falls back to 0f and the priority to 0 when resultAttempt returns null
                // or its fields are null.
                val price = PriceLevel(success?.ecpm?.toFloat() ?: 0f, success?.instance?.priority ?: 0)
                adPool.cache.add(CacheEntry(loaded.value.loadable, result, price))
                mutex.withLock { handleLoadSuccess(placementId) }
            }
            is Either.Error -> mutex.withLock { handleLoadError(placementId, loaded.error) }
        }
        // Also runs after an error, so a slot freed by a failure is offered to the next candidate.
        mutex.withLock { fillAvailableSlots() }
    }

    private fun markIdle(
        placementId: String,
        idlePriority: Priority = Priority.NORMAL
    ) {
        // Only a placement that is still RUNNING changes, so one that start has reset in the
        // meantime keeps its new state. notifyStateChanged is called either way.
        fillManager.placements[placementId]
            ?.takeIf { placement -> placement.status == PlacementStatus.RUNNING }
            ?.let { placement ->
                fillManager.placements[placementId] = placement.copy(
                    status = PlacementStatus.IDLE,
                    priority = idlePriority,
                    time = fillManager.clock.now()
                )
            }
        fillManager.notifyStateChanged()
    }

    private suspend fun handleLoadSuccess(placementId: String) {
        AdRepositoryLogger.logInfo(logTag) {
            describeLoadSuccess(
                placementId = placementId
            )
        }
        // A successful load returns the placement to NORMAL priority, making it eligible in the
        // ordinary selection again.
        markIdle(placementId)
    }

    private fun isDeferredStartEnabled() =
        XMediatorToggles.isAdRepositoryDeferredStartEnabled

    override fun toString(): String = "AdRepositoryFillerServiceDefault"
}

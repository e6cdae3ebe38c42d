package io.cloudx.sdk.internal.ads.banner

import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXAdViewListener
import io.cloudx.sdk.CloudXDestroyable
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.connector.AdRevenueDispatcher
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryMetric
import io.cloudx.sdk.internal.telemetry.toTelemetryError
import io.cloudx.sdk.internal.toDto
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.toCloudXError
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.TimeSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Orchestrates the banner refresh lifecycle and loads ads via [AdLoader].
 *
 * Responsibilities:
 * - Runs the refresh loop ([startRefreshLoop]), calling [loadBanner] on each tick.
 * - On success: attaches the wrapper to the container ([onBannerLoaded] â†’ [observeBannerEvents]).
 * - On failure: notifies the listener and waits for the next refresh cycle ([onBannerLoadFailed]).
 * - Records [TelemetryMetric.MethodLoad] after a load attempt started by [load].
 * - Records refresh timing via [TelemetryMetric.BannerRefresh].
 * - Post-load error recovery: [AdLoader.clearAuctionDedup] allows the next refresh to re-auction.
 * - Auction IDs are taken from the most recent auction snapshot of [AdLoader].
 */
internal class AdViewManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<AdViewAdapterWrapper>,
    bannerVisibility: StateFlow<Boolean?>,
    private val refreshSeconds: Int,
    autoRefreshDisabled: Boolean = false,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val optimisticLoadingEnabled: Boolean = false,
    private val timeProvider: TimeProviderService = TimeProviderService(),
) : CloudXDestroyable {

    var listener: CloudXAdViewListener? = null
    var revenueListener: CloudXAdRevenueListener? = null

    internal val logger: CloudXLogger = CXLogger.forAdUnit("AdViewManager", adUnitId)

    private val scope = ThreadUtils.createMainScope("AdViewManager")

    /**
     * Seconds to milliseconds, for example 30 s becomes 30000 ms.
     */
    private val refreshDelayMillis: Long = TimeUnit.SECONDS.toMillis(refreshSeconds.toLong())

    internal var currentBanner: AdViewAdapterWrapper? = null
    /**
     * False until an Impression arrives. load() reports an unshown currentBanner again rather than
     * starting an auction.
     */
    internal var currentBannerShown = false
    private var eventObserverJob: Job? = null

    private var refreshJob: Job? = null
    // Background JOIN of an Optimistic fill. Tracked separately so startRefreshLoop() /
    // startAutoRefresh() can cancel it independently of the refresh loop.
    private var optimisticJob: Job? = null
    // Guards against duplicate load() calls while a load is in-flight.
    private var loadInFlight = false

    private val bannerRefreshTimer = AdViewSuspendableTimer(
        bannerVisibility = bannerVisibility,
        // Auto-refresh is on unless it was explicitly disabled.
        autoRefreshEnabled = !autoRefreshDisabled,
    )

    // Uptime captured at load(); consumed by recordMethodLoad().
    private val loadStartTimeMs = AtomicLong(0)

    init {
        if (!autoRefreshDisabled) {
            startRefreshLoop()
        }
    }

    internal fun destroyCurrentBanner() {
        eventObserverJob?.cancel()
        eventObserverJob = null

        // Safe to call when nothing is loaded; only the observer job is cancelled.
        currentBanner?.let {
            logger.d("Destroying current banner")
            it.destroy()
        }
        currentBanner = null
    }

    private suspend fun doLoadBanner() {
        logger.d("Loading banner")

        // Snapshot BEFORE load: the auction id of the previous auction, cleared from the
        // dedup set once a new fill is delivered.
        val previousAuctionId = adLoader.lastAuctionSnapshot.context?.auctionId

        // Optimistic path: only used when auto-refresh is off.
        if (optimisticLoadingEnabled && !bannerRefreshTimer.isAutoRefreshEnabled) {
            // loadInFlight clears when this returns. In the Optimistic case that is at the fill,
            // before the background creative load finishes.
            loadBannerOptimistic(previousAuctionId)
            return
        }

        try {
            when (val result = adLoader.load(loadStartTimeMs.get())) {
                is CXResult.Success -> onBannerLoaded(result.value, previousAuctionId)
                is CXResult.Failure -> onBannerLoadFailed(result.error)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled loop or scope is not reported to the
            // listener as a load failure.
            throw e
        } catch (e: Exception) {
            logger.e("Unexpected error during banner load", e)
            onBannerLoadFailed(e.toCloudXError())
        }
    }

    /**
     * Executes a single banner-load cycle, marking it in flight until it completes.
     */
    private suspend fun loadBanner() {
        loadInFlight = true
        try {
            doLoadBanner()
        } finally {
            // Reset in finally so a cancelled or failed cycle does not block later load() calls.
            loadInFlight = false
        }
    }

    /**
     * Optimistic single-cycle load.
     *
     * Fill (Blocking): behaves like a normal load and awaits the creative load.
     *
     * Fill (Optimistic): [CloudXAdViewListener.onAdLoaded] fires at the fill while the
     * creative load continues in the background. Once it resolves successfully the
     * wrapper is attached and its events are wired; on failure the fill is dropped
     * and destroyed unless it became the current banner.
     */
    private suspend fun loadBannerOptimistic(previousAuctionId: String?) {
        val outcome = try {
            adLoader.loadOrOptimistic(scope, loadStartTimeMs.get())
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in doLoadBanner().
            throw e
        } catch (e: Exception) {
            logger.e("Unexpected error during optimistic banner load", e)
            onBannerLoadFailed(e.toCloudXError())
            return
        }

        when (outcome) {
            is AdLoader.OptimisticOutcome.Blocking -> {
                when (val result = outcome.result) {
                    is CXResult.Success -> onBannerLoaded(result.value, previousAuctionId)
                    is CXResult.Failure -> onBannerLoadFailed(result.error)
                }
            }

            is AdLoader.OptimisticOutcome.Optimistic -> {
                val wrapper = outcome.wrapper
                logger.i("Optimistic: onAdLoaded fired at fill (${wrapper.networkName}); creative load continues in background")
                // Deliver the fill now.
                notifyLoaded(wrapper, previousAuctionId)

                // Background JOIN: promote to the real banner on success; drop the fill
                // on failure. Scope-launched so the refresh loop is not blocked by the
                // creative load.
                optimisticJob = scope.launch {
                    var committed = false
                    try {
                        when (val result = outcome.pendingLoad.await()) {
                            is CXResult.Success -> {
                                logger.i("Optimistic: background creative load resolved; wiring events for real impression")
                                wrapper.attachToAdViewContainer()
                                // Must run before observeBannerEvents(), which sets currentBanner
                                // to the new wrapper. In the other order the new banner would be
                                // destroyed.
                                destroyCurrentBanner()
                                observeBannerEvents(wrapper)
                                committed = true
                            }
                            is CXResult.Failure -> {
                                logger.w("Optimistic banner background load failed; dropping fill")
                            }
                        }
                    } finally {
                        // Runs on every exit, including when startRefreshLoop() or
                        // startAutoRefresh() cancels this job during await(), so the background
                        // creative load never outlives the join. After a completed await() the
                        // cancel has no effect.
                        outcome.pendingLoad.cancel()
                        // Release the fill unless it was committed or is the displayed banner.
                        if (!committed && currentBanner !== wrapper) {
                            wrapper.destroy()
                        }
                    }
                }
            }
        }
    }

    /** Fires [CloudXAdViewListener.onAdLoaded] at a fill without touching the displayed creative. */
    private fun notifyLoaded(banner: AdViewAdapterWrapper, previousAuctionId: String?) {
        bannerRefreshTimer.setBypassVisibilityCheck(false)
        // Let the previous auction run again instead of being dedup-dropped.
        previousAuctionId?.let { adLoader.clearAuctionDedup(it) }
        recordMethodLoad()
        listener?.onAdLoaded(banner.toDto())
    }

    /**
     * Wires [banner] events to the [listener] and sets it as [currentBanner].
     */
    internal fun observeBannerEvents(banner: AdViewAdapterWrapper) {
        logger.d("Observing new banner")
        currentBanner = banner
        currentBannerShown = false

        eventObserverJob?.cancel()
        eventObserverJob = scope.launch {
            launch {
                banner.event
                    .filter { it == AdViewAdapterWrapperEvent.Impression }
                    .collect {
                        logger.i("Banner impression")
                        // Once shown, the next load() fetches a new banner instead of reporting
                        // this one again.
                        currentBannerShown = true
                        AdRevenueDispatcher.dispatch(banner.toDto(), revenueListener)
                    }
            }
            launch {
                banner.event
                    .filter { it == AdViewAdapterWrapperEvent.Click }
                    .collect {
                        logger.i("Banner clicked by user")
                        listener?.onAdClicked(banner.toDto())
                    }
            }
            launch {
                banner.event
                    .filter { it == AdViewAdapterWrapperEvent.Expanded }
                    .collect {
                        logger.i("Banner expanded")
                        listener?.onAdExpanded(banner.toDto())
                    }
            }
            launch {
                banner.event
                    .filter { it == AdViewAdapterWrapperEvent.Collapsed }
                    .collect {
                        logger.i("Banner collapsed")
                        listener?.onAdCollapsed(banner.toDto())
                    }
            }
            launch {
                // Wait for any error on the displayed banner, then recover by clearing the
                // dedup set and restarting the refresh loop.
                val error = banner.lastErrorEvent.first { it != null }
                logger.w("Post-load banner error detected: $error - restarting refresh cycle")
                adLoader.clearAuctionDedup()
                // destroyCurrentBanner() cancels eventObserverJob, the parent of this coroutine.
                // startRefreshLoop() still runs because nothing in between suspends. Adding a
                // suspension point here would stop the restart.
                destroyCurrentBanner()
                startRefreshLoop()
            }
        }
    }

    private fun onBannerLoadFailed(error: io.cloudx.sdk.CloudXError) {
        // Set to true after a failure and back to false by notifyLoaded() after a fill.
        bannerRefreshTimer.setBypassVisibilityCheck(true)
        recordMethodLoad(error)
        listener?.onAdLoadFailed(adUnitId, error)
    }

    private fun onBannerLoaded(banner: AdViewAdapterWrapper, previousAuctionId: String?) {
        banner.attachToAdViewContainer()
        // Same order as the optimistic join. The new banner is attached first, the old one is
        // destroyed, and only then does observeBannerEvents() make the new one current.
        destroyCurrentBanner()
        notifyLoaded(banner, previousAuctionId)
        observeBannerEvents(banner)
    }

    /**
     * Records [TelemetryMetric.MethodLoad] using the time elapsed since [load].
     * [loadStartTimeMs] is consumed here (reset to 0); nothing is recorded if it was not set.
     */
    private fun recordMethodLoad(error: CloudXError? = null) {
        // getAndSet makes each load() produce at most one MethodLoad record. Refresh cycles not
        // started by load() find 0 and record nothing.
        val start = loadStartTimeMs.getAndSet(0L)
        if (start <= 0L) return

        val snapshot = adLoader.lastAuctionSnapshot
        metricsTelemetryTracker.track(
            TelemetryMetric.MethodLoad(
                elapsed = timeProvider.uptimeMillis() - start,
                auctionContext = snapshot.context,
                auctionPayload = snapshot.auctionPayload,
                error = error?.toTelemetryError(),
            )
        )
    }

    internal fun startRefreshLoop() {
        // Cancelling first keeps at most one refresh loop running.
        refreshJob?.cancel()
        // Drop any in-flight Optimistic JOIN.
        optimisticJob?.cancel()
        optimisticJob = null
        refreshJob = scope.launch {
            while (true) {
                ensureActive()
                // Measures the load duration of each refresh cycle.
                val cycleMark = TimeSource.Monotonic.markNow()
                loadBanner()
                // Measures only the load, not the wait that follows.
                metricsTelemetryTracker.track(TelemetryMetric.BannerRefresh(cycleMark.elapsedNow().inWholeMilliseconds))
                logger.d("Banner refresh scheduled in ${refreshSeconds}s")
                // With refreshSeconds = 30 this waits 30000 ms, subject to the timer's visibility
                // and pause state.
                bannerRefreshTimer.awaitTimeout(refreshDelayMillis)
            }
        }
    }

    override fun destroy() {
        // Cancelling the scope first stops the refresh loop, the optimistic join and the event
        // observers before the banner is destroyed.
        scope.cancel()
        listener = null
        revenueListener = null
        adLoader.clearAuctionDedup()
        destroyCurrentBanner()
        bannerRefreshTimer.destroy()
    }

    /**
     * Initiates a single banner ad load.
     *
     * While a load is already in flight, further calls are ignored with a log warning.
     * Auto-refresh mode also ignores manual loads. A loaded banner that was not shown
     * yet is reported again instead of loading a new one.
     */
    fun load() {
        if (bannerRefreshTimer.isAutoRefreshEnabled) {
            logger.w("Unable to load a new ad. Auto-refresh is enabled.")
            return
        }

        if (loadInFlight) {
            logger.w("Ad already loading")
            metricsTelemetryTracker.track(TelemetryMetric.LoadRejectedInflight)
            return
        }

        val banner = currentBanner
        if (banner != null && !currentBannerShown) {
            logger.w("Ad already loaded")
            metricsTelemetryTracker.track(TelemetryMetric.LoadServedCached)
            // Served from the already loaded banner; no auction round-trip occurred.
            loadStartTimeMs.compareAndSet(0L, timeProvider.uptimeMillis())
            recordMethodLoad()
            listener?.onAdLoaded(banner.toDto())
            return
        }
        // Preserves an earlier unconsumed start, so MethodLoad covers the time since the first
        // pending load().
        loadStartTimeMs.compareAndSet(0L, timeProvider.uptimeMillis())
        // Set before the loop coroutine is dispatched on the main scope. A second load() in the
        // meantime is then rejected rather than restarting the loop.
        loadInFlight = true
        // Manual loads reuse the refresh loop.
        startRefreshLoop()
    }

    fun startAutoRefresh() {
        logger.i("Starting auto-refresh")

        // A background Optimistic JOIN from before the toggle is dropped.
        optimisticJob?.cancel()
        optimisticJob = null

        // Resume the existing loop if it is still running; otherwise start a new one.
        bannerRefreshTimer.resume()
        // A still-active loop is reused, and resuming the timer is enough to continue it.
        if (refreshJob?.isActive == true) return
        startRefreshLoop()
    }

    fun stopAutoRefresh() {
        logger.i("Stopping auto-refresh")
        bannerRefreshTimer.pause()
    }
}

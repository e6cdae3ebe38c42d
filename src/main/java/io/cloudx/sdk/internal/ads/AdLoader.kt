package io.cloudx.sdk.internal.ads

import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.CloudXDestroyable
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.LossReason
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext
import io.cloudx.sdk.internal.telemetry.TelemetryBidOutcome
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.toCloudXError
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** What the ad loader loads: a bid's adapter behind a wrapper. */
internal interface AdapterWrapper {
    val adUnitId: String
    val networkName: String
    val networkPlacement: String?
    val revenue: Double
    val auctionPayload: String
    val bidPayload: String
    val arbiterAuctionPayload: String?
    val arbiterBidPayload: String?

    /** Loads the adapter with [params]; true once it reports loaded, false on its error. */
    suspend fun load(params: CloudXAdapterLoadParams): Boolean
    fun destroy()
}

/**
 * The load every format's wrapper shares: [load] builds the bid's adapter with the format's
 * [listener] and resolves on the adapter's first load or error ([settle]); [destroy] drops it.
 */
internal abstract class AdapterWrapperBase<A : CloudXDestroyable, L>(
    private val adapterFactory: (L) -> A,
    private val loadAdapter: A.(CloudXAdapterLoadParams) -> Unit,
) : AdapterWrapper {
    protected abstract val listener: L
    protected var adapter: A? = null
        private set
    private var onLoadResult: ((Boolean) -> Unit)? = null

    /** Resolves a pending load; false when no load is waiting. */
    protected fun settle(loaded: Boolean): Boolean {
        val callback = onLoadResult ?: return false
        onLoadResult = null
        callback(loaded)
        return true
    }

    override suspend fun load(params: CloudXAdapterLoadParams): Boolean = suspendCancellableCoroutine { continuation ->
        onLoadResult = { if (continuation.isActive) continuation.resume(it) }
        val created = try {
            adapterFactory(listener)
        } catch (e: Exception) {
            settle(false)
            return@suspendCancellableCoroutine
        }
        adapter = created
        created.loadAdapter(params)
    }

    override fun destroy() {
        onLoadResult = null
        adapter?.destroy()
        adapter = null
    }
}

/**
 * Loads an ad unit's ad: runs an auction, then tries the bids best first, each within
 * [adapterLoadTimeoutMillis], and returns the first wrapper that loads. Losing bids are reported
 * as losses.
 */
internal class AdLoader<out T : AdapterWrapper>(
    private val adUnitId: String,
    private val adUnitName: String,
    private val auctionCoordinator: AuctionCoordinator,
    private val adapterLoadTimeoutMillis: Long,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val adType: AdType,
    private val adapterFactory: (BidContext) -> T,
    private val isPostBidEnabled: Boolean,
) {
    private val logger = CXLogger.forAdUnit("AdLoader", adUnitId)

    data class AuctionSnapshot(val context: TelemetryAuctionContext?, val auctionPayload: String?)

    sealed class OptimisticOutcome<out T> {
        class Blocking<out T>(val result: CXResult<T>) : OptimisticOutcome<T>()
        class Optimistic<out T>(val wrapper: T, val pendingLoad: Deferred<CXResult<T>>) : OptimisticOutcome<T>()
    }

    @Volatile
    var lastAuctionSnapshot = AuctionSnapshot(null, null)
        private set

    private val auctionIds = mutableSetOf<String>()

    /** [load] from now; an exception it throws (other than cancellation) becomes the failure. */
    suspend fun loadCatching(params: CloudXAdapterLoadParams = CloudXAdapterLoadParams()): CXResult<T> = try {
        load(System.currentTimeMillis(), params)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        CXResult.Failure(e.toCloudXError())
    }

    suspend fun load(startMs: Long, params: CloudXAdapterLoadParams = CloudXAdapterLoadParams()): CXResult<T> {
        val auction = when (val result = auctionCoordinator.runAuction()) {
            is CXResult.Failure -> return result
            is CXResult.Success -> result.value
        }
        lastAuctionSnapshot = AuctionSnapshot(auction.context, auction.auctionPayload)
        synchronized(auctionIds) { auctionIds.add(auction.context.auctionId) }
        val outcomes = mutableListOf<TelemetryBidOutcome>()
        var winner: T? = null
        for (bidContext in auction.bids) {
            if (winner != null) {
                eventTelemetryTracker.trackLoss(auction.context, auction.auctionPayload, bidContext.bidPayload, LossReason.LOST_TO_HIGHER_BID)
                outcomes.add(TelemetryBidOutcome(bidContext.bidPayload, TelemetryBidOutcome.Outcome.LOST))
                continue
            }
            val wrapper = adapterFactory(bidContext)
            val loaded = try {
                withTimeoutOrNull(adapterLoadTimeoutMillis) { wrapper.load(params) }
            } catch (e: CancellationException) {
                wrapper.destroy()
                throw e
            }
            if (loaded == true) {
                eventTelemetryTracker.trackLoadSuccess(auction.context, auction.auctionPayload, bidContext.bidPayload)
                outcomes.add(TelemetryBidOutcome(bidContext.bidPayload, TelemetryBidOutcome.Outcome.SERVED))
                auctionResults[adUnitId] = bidContext
                winner = wrapper
            } else {
                logger.d("${bidContext.bid.adNetwork} did not load (${if (loaded == null) "timeout" else "error"})")
                wrapper.destroy()
                eventTelemetryTracker.trackLoss(
                    auction.context, auction.auctionPayload, bidContext.bidPayload,
                    if (loaded == null) LossReason.LOAD_TIMEOUT else LossReason.LOAD_FAILED,
                )
                outcomes.add(TelemetryBidOutcome(bidContext.bidPayload, TelemetryBidOutcome.Outcome.FAILED))
            }
        }
        eventTelemetryTracker.setBidOutcomes(auction.context.auctionId, outcomes)
        return winner?.let { CXResult.Success(it) }
            ?: CloudXErrorCode.NO_FILL.toFailure("No bid of auction ${auction.context.auctionId} loaded")
    }

    /** Loads as [load] does; the fill is reported when the creative has loaded. */
    suspend fun loadOrOptimistic(scope: CoroutineScope, startMs: Long): OptimisticOutcome<T> =
        OptimisticOutcome.Blocking(load(startMs))

    /** Forgets the once-per-auction events of [auctionId] (or of every auction of this loader). */
    fun clearAuctionDedup(auctionId: String? = null) {
        val ids = synchronized(auctionIds) {
            if (auctionId == null) auctionIds.toList().also { auctionIds.clear() }
            else listOf(auctionId).also { auctionIds.remove(auctionId) }
        }
        ids.forEach { eventTelemetryTracker.clearAuctionDedup(it) }
    }

    companion object {
        /** The winning bid of each ad unit's last auction. */
        val auctionResults: MutableMap<String, BidContext> = Collections.synchronizedMap(mutableMapOf())
    }
}

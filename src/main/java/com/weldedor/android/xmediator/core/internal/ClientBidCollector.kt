/*
 * Collects client-side bids from partners in parallel, running one coroutine per eligible partner
 * request, each limited by AdTimeouts.BID_TIMEOUT_MS. Each coroutine initializes the partner
 * adapter through adapterManager.initApi, calls bid on it with the partner params plus its bid
 * slots, and times that call with adapterManager.clock. It then asks adapterManager.requestBid for
 * one outcome per slot of the current placement. A failed init or a network that is not a
 * ClientBidderNetwork gives a single InvalidClassname outcome, and a timeout gives a single
 * Timeout outcome; all outcomes are flattened and may have Skipped errors removed.
 */
package com.weldedor.android.xmediator.core.internal

import android.os.SystemClock
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class ClientBidCollector(
    private val adapterManager: ActionHandler,
    private val bidRequests: ArrayList<PartnerInfo>
) {

    suspend fun collect(): List<BidOutcome> = coroutineScope {
        // Only client bidding or aggregator requests with slots for this placement key pass, so
        // request.bids is non-null for every request handled below.
        val filtered = this@ClientBidCollector.bidRequests.filter {
            (it.type == AdType.CLIENT_BIDDING || it.type == AdType.CLIENT_AGGREGATOR) &&
                it.bids?.containsKey(adapterManager.placementKey) == true
        }

        val deferred = filtered.map { request ->
            async {
                // When the block runs past the timeout it yields null, and the elvis fallback
                // reports a Timeout whose elapsed time is the full timeout.
                withTimeoutOrNull(AdTimeouts.BID_TIMEOUT_MS) {
                    val initApi = adapterManager.initApi.initialize(request.classname)
                    // A failed init, or a network that is not a ClientBidderNetwork, yields 0 ms
                    // and a null network, which routes to the InvalidClassname outcome below.
                    val (elapsedMs, bidderNetwork) = if (initApi is Either.Success) {
                        val clock = adapterManager.clock
                        val startTime = clock.now()
                        val initializer = initApi.value
                        // The slot map is added under "bid_slots" and, being on the right of the
                        // plus, overrides any existing "bid_slots" param; for example, params
                        // {a=1} become {a=1, bid_slots=bids}.
                        initializer.bid(
                            PartnerParams(
                                request.classname,
                                request.id,
                                request.params + (request.bids?.let { mapOf("bid_slots" to it) } ?: emptyMap()),
                            ),
                            adapterManager.application,
                            WeakReference(adapterManager.contextView.provide())
                        )
                        // Only the bid call is timed; for example, a start of 1000 and an end of
                        // 1250 give 250 ms.
                        val elapsed = (clock.now() - startTime).toDuration(DurationUnit.MILLISECONDS)
                        val network = initializer.network
                        if (network is ClientBidderNetwork) elapsed.inWholeMilliseconds to network else 0L to null
                    } else {
                        0L to null
                    }

                    val slotsByPlacement = request.bids
                    if (bidderNetwork == null || slotsByPlacement == null) {
                        // The labelled return makes this list the block's result, so it is not
                        // replaced by the timeout fallback.
                        return@withTimeoutOrNull listOf(
                            BidOutcome(
                                context = BidContext(
                                    partnerName = request.name,
                                    partnerAdapterVersion = request.id,
                                    bidSlot = request.bids!!.values.first().first()
                                ),
                                result = InstanceError.InvalidClassname.error(),
                                elapsedMs = Duration.ZERO
                            )
                        )
                    }

                    // Map keys are unique, so at most one slot group matches the placement key.
                    val bids = slotsByPlacement.filter { it.key == adapterManager.placementKey }.values

                    bids.flatMap { slots ->
                        val context = GroupContext(
                            slots = slots,
                            request = request,
                            network = bidderNetwork,
                            elapsedMs = elapsedMs
                        )
                        // Slots of a group are requested one after another.
                        context.slots.map {
                            // These calls also run inside the timeout, so the sequential requests
                            // count toward the same time budget as init and bid.
                            adapterManager.requestBid(
                                context.network,
                                it,
                                context.request,
                                context.elapsedMs
                            )
                        }
                    }
                } ?: listOf(
                    BidOutcome(
                        context = BidContext(
                            partnerName = request.name,
                            partnerAdapterVersion = request.id,
                            bidSlot = request.bids!!.values.first().first()
                        ),
                        result = InstanceError.Timeout.error(),
                        elapsedMs = AdTimeouts.BID_TIMEOUT_MS.toDuration(DurationUnit.MILLISECONDS)
                    )
                )
            }
        }.awaitAll().flatten()

        // When the toggle is on, only error outcomes whose error is Skipped are dropped; every
        // other error is still returned.
        if (XMediatorToggles.filterSkippedClientBids) {
            deferred.filterNot { outcome ->
                outcome.result is Either.Error &&
                    (outcome.result as Either.Error).error is InstanceError.Skipped
            }
        } else {
            deferred
        }
    }
}

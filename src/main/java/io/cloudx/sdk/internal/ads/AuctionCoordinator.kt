package io.cloudx.sdk.internal.ads

import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.bid.BidApi
import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext
import io.cloudx.sdk.internal.util.CXResult
import java.util.UUID
import org.json.JSONObject

/** One auction's result: its context and payload, and a bid context per bid, best first. */
internal data class Auction(
    val context: TelemetryAuctionContext,
    val auctionPayload: String,
    val bids: List<BidContext>,
)

/** Runs an ad unit's auctions: builds the bid request, tracks it, and turns the response into bid contexts. */
internal class AuctionCoordinator(
    private val appKey: String,
    private val adUnitId: String,
    private val adUnitName: String,
    private val adType: AdType,
    private val bidSignalsProvider: BidSignalsProvider,
    private val pubBidRequestExtrasProvider: () -> Any?,
    private val neftaService: CXNeftaService?,
    private val isArbiterEnabled: Boolean,
    private val bidApi: BidApi,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
) {
    private val logger = CXLogger.forAdUnit("AuctionCoordinator", adUnitId)

    suspend fun runAuction(): CXResult<Auction> {
        val auctionId = UUID.randomUUID().toString()
        val context = TelemetryAuctionContext(auctionId, adUnitId, adType.name)
        val request = JSONObject()
            .put("auctionId", auctionId)
            .put("adUnitId", adUnitId)
            .put("adUnitName", adUnitName)
            .put("adType", adType.name)
            .put("arbiter", isArbiterEnabled)
            .put("signals", bidSignalsProvider.signals(adUnitId))
        bidSignalsProvider.adapterExtras(adType)?.let { request.put("adapterExtras", it) }
        pubBidRequestExtrasProvider()?.let { request.put("publisherExtras", it.toString()) }
        neftaService?.let { request.put("nefta", it.bidRequestSignals()) }
        eventTelemetryTracker.trackBidRequest(context)
        return when (val response = bidApi.invoke(appKey, adUnitId, request)) {
            is CXResult.Failure -> {
                logger.d("Auction $auctionId failed: ${response.error}")
                response
            }
            is CXResult.Success -> {
                val r = response.value
                val auctionContext = context.copy(auctionId = r.auctionId)
                CXResult.Success(
                    Auction(auctionContext, r.auctionPayload, r.bids.map { bid ->
                        BidContext(
                            adUnitId = adUnitId,
                            auctionId = r.auctionId,
                            auctionPayload = r.auctionPayload,
                            bidPayload = bid.bidPayload,
                            arbiterAuctionPayload = null,
                            arbiterBidPayload = null,
                            revenue = bid.price / 1000.0,
                            bid = bid,
                        )
                    })
                )
            }
        }
    }
}

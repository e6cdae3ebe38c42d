package io.cloudx.sdk.internal.ads

import io.cloudx.sdk.internal.bid.BidContext
import io.cloudx.sdk.internal.realizedprice.RealizedPriceFeed
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/** Reports one bid's shown life: impression (with its realized price), clicks, reward. */
internal class AdLifecycleTracker(
    private val bidContext: BidContext,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val realizedPriceFeed: RealizedPriceFeed?,
) {
    private var clickCount = 0
    private val auction get() = TelemetryAuctionContext(bidContext.auctionId, bidContext.adUnitId, bidContext.bid.adNetwork.name)

    fun onImpression(adType: String) {
        sessionMetricsTracker.onImpression(adType)
        eventTelemetryTracker.trackImpression(
            auction, bidContext.auctionPayload, bidContext.bidPayload,
            creativeId = bidContext.bid.id, realizedRevenueUsd = bidContext.revenue,
        )
        realizedPriceFeed?.record(bidContext.adUnitId, bidContext.revenue * 1000.0)
    }

    fun onClick() {
        clickCount += 1
        eventTelemetryTracker.trackClick(auction, bidContext.auctionPayload, bidContext.bidPayload, clickCount, bidContext.bid.id)
    }

    fun onReward(amount: Int, label: String) {
        eventTelemetryTracker.trackReward(auction, bidContext.auctionPayload, bidContext.bidPayload, amount, label, bidContext.bid.id)
    }
}

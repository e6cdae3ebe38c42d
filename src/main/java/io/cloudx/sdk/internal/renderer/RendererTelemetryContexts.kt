package io.cloudx.sdk.internal.renderer

import io.cloudx.sdk.internal.bid.Bid
import io.cloudx.sdk.internal.telemetry.RendererTelemetryContext

internal fun buildRendererTelemetryContext(
    bid: Bid,
    auctionId: String,
    adType: String,
    auctionPayload: String,
) = RendererTelemetryContext(
    auctionId = auctionId,
    adType = adType,
    networkName = bid.networkNameRaw,
    creativeType = bid.creativeType,
    auctionPayload = auctionPayload,
)

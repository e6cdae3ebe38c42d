package io.cloudx.sdk.internal

import io.cloudx.sdk.CloudXArbiterBid
import io.cloudx.sdk.CloudXArbiterPlatform

/** A bid for an ad CloudX loaded, with the payloads of its auction. */
internal class CXArbiterBid(
    val adUnitId: String,
    val networkName: String,
    val networkPlacement: String?,
    val revenue: Double,
    val auctionPayload: String,
    val bidPayload: String,
    val arbiterAuctionPayload: String?,
    val arbiterBidPayload: String?,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.CLOUDX, extras = emptyMap())

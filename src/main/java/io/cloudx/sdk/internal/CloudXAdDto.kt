package io.cloudx.sdk.internal

import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.internal.ads.AdapterWrapper

/** The loaded wrapper as the publisher sees it, with its auction payloads in adValues. */
internal fun AdapterWrapper.toDto(adFormat: CloudXAdFormat, placement: String? = null): CloudXAd = CloudXAd(
    adUnitId = adUnitId,
    adFormat = adFormat,
    networkName = networkName,
    networkPlacement = networkPlacement,
    placement = placement,
    revenue = revenue,
    adValues = buildMap {
        put("auction_payload", auctionPayload)
        put("bid_payload", bidPayload)
        arbiterAuctionPayload?.let { put("arbiter_auction_payload", it) }
        arbiterBidPayload?.let { put("arbiter_bid_payload", it) }
    },
)

/*
 * Maps CloudX ad formats to Mintegral's bid ad-type filter values, so that bid requests name the
 * matching Mintegral ad type.
 */
package io.cloudx.adapter.mintegral

import com.mbridge.msdk.mbbid.out.BidConstants

import io.cloudx.sdk.CloudXAdFormat

private const val EXTRA_BID_TOKEN = "bid_token"

/** Maps CloudX ad format to Mintegral bid ad type filter. */
private fun io.cloudx.sdk.CloudXAdFormat.toMintegralBidAdType(): String = when (name) {
    // Formats are matched by their name string. MREC shares the banner filter, and any unlisted
    // format also falls back to banner.
    io.cloudx.sdk.CloudXAdFormat.APP_OPEN.name -> BidConstants.BID_FILTER_VALUE_AD_TYPE_SPLASH
    io.cloudx.sdk.CloudXAdFormat.INTERSTITIAL.name -> BidConstants.BID_FILTER_VALUE_AD_TYPE_INTERSTITIAL_VIDEO
    io.cloudx.sdk.CloudXAdFormat.REWARDED.name -> BidConstants.BID_FILTER_VALUE_AD_TYPE_REWARD_VIDEO
    io.cloudx.sdk.CloudXAdFormat.BANNER.name, io.cloudx.sdk.CloudXAdFormat.MREC.name ->
        BidConstants.BID_FILTER_VALUE_AD_TYPE_BANNER
    io.cloudx.sdk.CloudXAdFormat.NATIVE.name -> BidConstants.BID_FILTER_VALUE_AD_TYPE_NATIVE
    else -> BidConstants.BID_FILTER_VALUE_AD_TYPE_BANNER
}

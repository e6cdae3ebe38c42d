package io.cloudx.sdk

/**
 * A loaded ad as the publisher sees it: the ad unit, the network that won and its placement, the
 * revenue in USD per impression, and the auction values (payloads) kept in [adValues].
 */
data class CloudXAd(
    val adUnitId: String,
    val adFormat: CloudXAdFormat,
    val networkName: String,
    val networkPlacement: String?,
    val placement: String?,
    val revenue: Double,
    val adValues: Map<String, String> = emptyMap(),
)

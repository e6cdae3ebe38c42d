package io.cloudx.sdk

/** The platform a bid passed to the arbiter comes from. */
enum class CloudXArbiterPlatform {
    CLOUDX, ADMOB, GAM, LEVELPLAY, PUBMATIC, CUSTOM
}

/** How exact a custom bid's revenue is. */
enum class CloudXArbiterPrecision {
    EXACT, ESTIMATED, PUBLISHER_DEFINED, UNKNOWN
}

/** An AdMob bid: priced by its manual price, or by the realized CPM stored for its ad unit. */
class AdMobBid internal constructor(
    val adUnitId: String,
    val networkName: String,
    val manualRevenuePerImpressionUSD: Double?,
    extras: Map<String, String>,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.ADMOB, extras = extras)

/** A Google Ad Manager bid, priced like [AdMobBid]. */
class GamBid internal constructor(
    val adUnitId: String,
    val networkName: String,
    val manualRevenuePerImpressionUSD: Double?,
    extras: Map<String, String>,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.GAM, extras = extras)

/** A LevelPlay bid with its per-impression revenue and LevelPlay's precision label. */
class LevelPlayBid internal constructor(
    val networkName: String,
    val revenue: Double,
    val precision: String,
    extras: Map<String, String>,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.LEVELPLAY, extras = extras)

/** A PubMatic bid with its CPM price. */
class PubMaticBid internal constructor(
    val price: Double,
    val partnerName: String?,
    extras: Map<String, String>,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.PUBMATIC, extras = extras)

/** A bid of a platform with no factory of its own. */
class CustomBid internal constructor(
    platformName: String,
    val networkName: String,
    val revenuePerImpressionUSD: Double,
    val precision: CloudXArbiterPrecision,
    extras: Map<String, String>,
) : CloudXArbiterBid(platform = CloudXArbiterPlatform.CUSTOM, platformName = platformName, extras = extras)

package io.cloudx.sdk

import io.cloudx.sdk.internal.CXArbiterBid
import io.cloudx.sdk.internal.CXLogger
import java.util.UUID

/**
 * A bid passed to the arbiter.
 *
 * Instances are created through the companion factories, which normalize their inputs: non-finite revenues
 * become zero, blank network names fall back to the platform default, and malformed extras entries are dropped.
 */
public abstract class CloudXArbiterBid(
    public val id: String = UUID.randomUUID().toString(),
    public val platform: CloudXArbiterPlatform,
    public val platformName: String = platform.name,
    public val extras: Map<String, String>,
) {
    public companion object {
        /**
         * These names serve both as parameter defaults and as the fallback for blank names, so an
         * omitted name and an explicit "" give the same bid.
         */
        private const val DEFAULT_ADMOB_NETWORK_NAME = "admob"
        private const val DEFAULT_GAM_NETWORK_NAME = "gam"

        /**
         * A bid built from an ad loaded by CloudX, using its revenue and the payloads found in
         * [CloudXAd.adValues]. Missing auction and bid payloads become empty strings.
         */
        @JvmStatic
        public fun cloudX(ad: CloudXAd): CloudXArbiterBid = CXArbiterBid(
            adUnitId = ad.adUnitId,
            networkName = ad.networkName,
            networkPlacement = ad.networkPlacement,
            revenue = ad.revenue,
            auctionPayload = ad.adValues["auction_payload"].orEmpty(),
            bidPayload = ad.adValues["bid_payload"].orEmpty(),
            arbiterAuctionPayload = ad.adValues["arbiter_auction_payload"],
            arbiterBidPayload = ad.adValues["arbiter_bid_payload"],
        )

        /**
         * An AdMob bid for [adUnitId]. A blank [networkName] falls back to `admob`.
         * [manualRevenuePerImpressionUSD] must be finite and non-negative (zero is a valid explicit price);
         * it is dropped when it is invalid or when [adUnitId] is blank.
         */
        @JvmStatic
        @JvmOverloads
        public fun adMob(
            adUnitId: String,
            networkName: String = DEFAULT_ADMOB_NETWORK_NAME,
            manualRevenuePerImpressionUSD: Double? = null,
            extras: Map<String, String> = emptyMap(),
        ): CloudXArbiterBid = AdMobBid(
            adUnitId = adUnitId,
            networkName = networkName.ifBlank { DEFAULT_ADMOB_NETWORK_NAME },
            manualRevenuePerImpressionUSD = validatedManualPrice(
                factory = "adMob",
                adUnitId = adUnitId,
                manualRevenuePerImpressionUSD = manualRevenuePerImpressionUSD,
            ),
            extras = sanitizeExtras(extras),
        )

        /**
         * A Google Ad Manager (GAM) bid for [adUnitId]. A blank [networkName] falls back to `gam`.
         * [manualRevenuePerImpressionUSD] must be finite and non-negative (zero is a valid explicit price);
         * it is dropped when it is invalid or when [adUnitId] is blank.
         */
        @JvmStatic
        @JvmOverloads
        public fun gam(
            adUnitId: String,
            networkName: String = DEFAULT_GAM_NETWORK_NAME,
            manualRevenuePerImpressionUSD: Double? = null,
            extras: Map<String, String> = emptyMap(),
        ): CloudXArbiterBid = GamBid(
            adUnitId = adUnitId,
            networkName = networkName.ifBlank { DEFAULT_GAM_NETWORK_NAME },
            manualRevenuePerImpressionUSD = validatedManualPrice(
                factory = "gam",
                adUnitId = adUnitId,
                manualRevenuePerImpressionUSD = manualRevenuePerImpressionUSD,
            ),
            extras = sanitizeExtras(extras),
        )

        /** A LevelPlay bid. A non-finite [revenue] becomes zero. */
        @JvmStatic
        @JvmOverloads
        public fun levelPlay(
            networkName: String,
            revenue: Double,
            precision: String,
            extras: Map<String, String> = emptyMap(),
        ): CloudXArbiterBid = LevelPlayBid(
            networkName = networkName,
            revenue = finiteOrZero(revenue),
            precision = precision,
            extras = sanitizeExtras(extras),
        )

        /**
         * A PubMatic bid with the CPM [price]. A non-finite price becomes zero, and a blank [partnerName]
         * is treated as absent.
         */
        @JvmStatic
        @JvmOverloads
        public fun pubmatic(
            price: Double,
            partnerName: String? = null,
            extras: Map<String, String> = emptyMap(),
        ): CloudXArbiterBid = PubMaticBid(
            price = finiteOrZero(price),
            partnerName = partnerName?.ifBlank { null },
            extras = sanitizeExtras(extras),
        )

        /**
         * A bid for a platform without a dedicated factory. [revenuePerImpressionUSD] is the revenue of one
         * impression in USD; a non-finite value becomes zero.
         */
        @JvmStatic
        @JvmOverloads
        public fun custom(
            platformName: String,
            networkName: String,
            revenuePerImpressionUSD: Double,
            precision: CloudXArbiterPrecision,
            extras: Map<String, String> = emptyMap(),
        ): CloudXArbiterBid = CustomBid(
            platformName = platformName,
            networkName = networkName,
            revenuePerImpressionUSD = finiteOrZero(revenuePerImpressionUSD),
            precision = precision,
            extras = sanitizeExtras(extras),
        )

        /**
         * NaN and both infinities become 0.0. Such a bid then competes in highestPlaintextBid as a
         * zero-revenue bid instead of being skipped as unpriced.
         */
        private fun finiteOrZero(value: Double): Double = if (value.isFinite()) value else 0.0

        // Drops entries with a null key or value or a blank key.
        private fun sanitizeExtras(extras: Map<String, String>): Map<String, String> = extras
            .mapNotNull { (key, value) -> (key ?: return@mapNotNull null) to (value ?: return@mapNotNull null) }
            .filter { it.first.isNotBlank() }
            .toMap()

        // Keeps the manual price only for a non-blank ad unit and a finite, non-negative value; logs why it was dropped.
        private fun validatedManualPrice(
            factory: String,
            adUnitId: String,
            manualRevenuePerImpressionUSD: Double?,
        ): Double? {
            // This warns for every blank ad unit, even when no manual price was passed, because
            // such a bid can never be priced from a manual price or a stored realized CPM.
            if (adUnitId.isBlank()) {
                CXLogger.w(
                    tag = "CloudXArbiterBid",
                    message = "$factory adUnitId is blank, dropping any manual price; " +
                        "this bid cannot be priced locally or validated by the server",
                )
            }
            // The takeIf repeats the blank ad unit check, so a blank ad unit always yields null,
            // even with a valid price. For example, "" with 0.5 gives null, "unit" with 0.0 gives
            // 0.0, and "unit" with -1.0 or NaN gives null.
            val validPrice = manualRevenuePerImpressionUSD
                ?.takeIf { adUnitId.isNotBlank() && it.isFinite() && it >= 0.0 }
            // A blank ad unit was already reported above, so this check stops a second warning. A
            // null input is not a drop and logs nothing.
            if (manualRevenuePerImpressionUSD != null && validPrice == null && adUnitId.isNotBlank()) {
                CXLogger.w(
                    tag = "CloudXArbiterBid",
                    message = "$factory manualRevenuePerImpressionUSD must be finite and non-negative, " +
                        "ignoring $manualRevenuePerImpressionUSD",
                )
            }
            // Null means there is no manual price. The AdMob or GAM bid then uses the stored
            // realized CPM for its ad unit, or stays unpriced.
            return validPrice
        }
    }
}

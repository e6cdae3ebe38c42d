package io.cloudx.sdk

import io.cloudx.sdk.internal.CXArbiterBid
import io.cloudx.sdk.internal.realizedprice.RealizedPriceStore

/**
 * PubMatic prices and stored realized CPMs are per thousand impressions. Dividing by this gives
 * per-impression USD, so a CPM of 2.5 compares as 0.0025 against CloudX, LevelPlay and custom
 * revenues.
 */
private const val IMPRESSIONS_PER_CPM = 1_000.0

/** The bid with the highest plaintext per-impression USD revenue, ignoring bids whose price is unknown
 *  (for example an AdMob or GAM bid without a manual price and without a stored realized CPM). Null if no
 *  priced bid exists. [realizedPriceStore] supplies the realized CPM of AdMob and GAM bids; pass null to
 *  leave those unpriced unless they carry a manual price. */
internal fun highestPlaintextBid(
    bids: List<CloudXArbiterBid>,
    realizedPriceStore: RealizedPriceStore? = null,
): CloudXArbiterBid? =
    bids.asSequence()
        .map { it to it.plaintextRevenuePerImpressionUSD(realizedPriceStore) }
        .filter { (_, revenue) -> revenue.isFinite() }
        .maxByOrNull { (_, revenue) -> revenue }
        ?.first

/**
 * The bid's per-impression revenue in plaintext USD, or `-Infinity` when it is unknown. AdMob and GAM bids use
 * their manual price, else the stored realized CPM for their ad unit, else `-Infinity`.
 */
private fun CloudXArbiterBid.plaintextRevenuePerImpressionUSD(
    realizedPriceStore: RealizedPriceStore?,
): Double = when (this) {
    is CXArbiterBid -> revenue
    is LevelPlayBid -> revenue
    is PubMaticBid -> price / IMPRESSIONS_PER_CPM
    is CustomBid -> revenuePerImpressionUSD
    is AdMobBid -> manualRevenuePerImpressionUSD
        ?: realizedPriceStore?.get(adUnitId)?.cpm?.div(IMPRESSIONS_PER_CPM)
        ?: Double.NEGATIVE_INFINITY
    is GamBid -> manualRevenuePerImpressionUSD
        ?: realizedPriceStore?.get(adUnitId)?.cpm?.div(IMPRESSIONS_PER_CPM)
        ?: Double.NEGATIVE_INFINITY
    else -> Double.NEGATIVE_INFINITY
}

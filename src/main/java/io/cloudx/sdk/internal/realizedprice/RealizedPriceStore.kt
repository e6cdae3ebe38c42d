package io.cloudx.sdk.internal.realizedprice

/** The CPM an ad unit last realized (USD per thousand impressions), and when. */
data class RealizedPrice(val cpm: Double, val timestampMs: Long)

/** Realized prices by ad unit id. */
interface RealizedPriceStore {
    fun get(adUnitId: String): RealizedPrice?
}

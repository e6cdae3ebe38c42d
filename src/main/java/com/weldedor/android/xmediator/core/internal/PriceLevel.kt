package com.weldedor.android.xmediator.core.internal

/**
 * The price of a cached or loading ad: its ecpm, then its waterfall priority to break ties.
 */
data class PriceLevel(
    @JvmField val ecpm: Float,
    @JvmField val priority: Int,
) : Comparable<PriceLevel> {
    override fun compareTo(other: PriceLevel): Int =
        compareValuesBy(this, other, { it.ecpm }, { it.priority })
}

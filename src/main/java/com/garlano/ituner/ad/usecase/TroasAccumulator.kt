/*
 * Adds ad revenue to a cached float total in the owner's preferences and reports that total to
 * analytics once it reaches a minimum, then clears the cache.
 */
package com.garlano.ituner.ad.usecase

import com.garlano.ituner.managers.analytics.events.TaichiTotalAdsRevenue

class TroasAccumulator(
    private val owner: TroasObveyer,
    private val amount: Double
) {
    fun accumulate() {
        owner.prefs.let { prefs ->
            val currentAmount = prefs.getFloat(ADS_REVENUE_CACHE_KEY, 0f)

            val addedAmount = currentAmount + amount.toFloat()

            // For example, a cached 0.004 plus 0.007 gives 0.011, which is tracked and reset to 0,
            // while 0.002 plus 0.005 gives 0.007, which is kept for the next call.
            if (addedAmount >= RECOMMENDED_MIN) {
                owner.analytics.track(
                        TaichiTotalAdsRevenue(
                        addedAmount
                ))

                prefs.edit().putFloat(
                        ADS_REVENUE_CACHE_KEY, 0f
                ).apply()
            } else {
                prefs.edit().putFloat(
                        ADS_REVENUE_CACHE_KEY, addedAmount
                ).apply()
            }
        }
    }

    companion object {
        private const val ADS_REVENUE_CACHE_KEY = "TaichiTroasCache"

        /**
         * Accumulated revenue needed before the event is tracked and the cache is reset
         */
        private const val RECOMMENDED_MIN = 0.01f
    }
}

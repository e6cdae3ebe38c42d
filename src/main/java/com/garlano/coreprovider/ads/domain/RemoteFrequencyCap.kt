/*
 * Holds an impression cap with an integer period code, applying to one adUnit or, with
 * capAllAdUnits, to every unit.
 */
package com.garlano.coreprovider.ads.domain

data class RemoteFrequencyCap(
    @JvmField val maxImpressions: Int,
    @JvmField val capPeriodValue: Int,
    val adUnit: String?,
    @JvmField val capPeriod: Int,
    val capAllAdUnits: Boolean
) {
    // capPeriod codes: 1 no caps, 2 minutes, 3 hours, 4 days
    fun isActive() = maxImpressions > 0 && capPeriodValue > 0 && capPeriod != 1

    /**
     * Unlisted codes print as null. isActive needs positive counts and a period code other than 1,
     * so 3 impressions per 2 periods of code 3 is active.
     */
    override fun toString(): String {
        val capPeriodName = when (capPeriod) {
            1 -> "NO_CAPS"
            2 -> "MINUTES"
            3 -> "HOURS"
            4 -> "DAYS"
            else -> "null"
        }
        return "RemoteFrequencyCap(capAllAdUnits=$capAllAdUnits, adUnit=$adUnit, maxImpressions=$maxImpressions, " +
            "capPeriodValue=$capPeriodValue, capPeriod=$capPeriodName)"
    }

    companion object
}

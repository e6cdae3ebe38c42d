/*
 * Total ad revenue event with a fixed currency, whose hand-written equals, hashCode and toString
 * all use value and currency code.
 */
package com.garlano.ituner.managers.analytics.events

class TaichiTotalAdsRevenue(val value: Double) : AnalyticsEvent {
    // Always USD; still part of equality, hash and string form
    val currencyCode: String = "USD"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaichiTotalAdsRevenue) return false
        // compareTo keeps equality consistent with value.hashCode(): NaN equals NaN, while 0.0 and
        // -0.0 differ.
        return value.compareTo(other.value) == 0 && currencyCode == other.currencyCode
    }

    override fun hashCode(): Int = value.hashCode() * 31 + currencyCode.hashCode()

    override fun toString(): String =
        "TaichiTotalAdsRevenue(value=$value, currencyCode=$currencyCode)"
}

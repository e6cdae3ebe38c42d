/*
 * Ad impression revenue event with a fixed currency, written as a plain class whose equals,
 * hashCode and toString are defined by hand over value, currency code and precision type, so all
 * three members agree on the same fields.
 */
package com.garlano.ituner.managers.analytics.events

class TaichiAdImpressionRevenue(val value: Double, val precisionType: String) : AnalyticsEvent {
    // Always USD; still part of equality, hash and string form
    val currencyCode: String = "USD"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaichiAdImpressionRevenue) return false
        // compareTo makes NaN equal NaN and 0.0 unequal to -0.0, matching how value.hashCode()
        // treats them.
        return value.compareTo(other.value) == 0 &&
            currencyCode == other.currencyCode &&
            precisionType == other.precisionType
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = result * 31 + currencyCode.hashCode()
        return result * 31 + precisionType.hashCode()
    }

    override fun toString(): String =
        "TaichiAdImpressionRevenue(value=$value, currencyCode=$currencyCode, precisionType=$precisionType)"
}

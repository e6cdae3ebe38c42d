/*
 * Carries a paid ad impression's value, currency code and ad format as an analytics event.
 */
package com.garlano.ituner.managers.analytics.events

data class AdsPaidImpression(
    val valueMicros: Long,
    val currencyCode: String,
    val adFormat: String,
) : AnalyticsEvent

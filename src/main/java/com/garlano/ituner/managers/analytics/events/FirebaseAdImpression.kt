package com.garlano.ituner.managers.analytics.events

/**
 * Ad impression event with value, currency, platform and format; the ad source may be null.
 */
data class FirebaseAdImpression(
    val value: Double,
    val currency: String,
    val adPlatform: String,
    val adSource: String?,
    val adFormat: String,
) : AnalyticsEvent

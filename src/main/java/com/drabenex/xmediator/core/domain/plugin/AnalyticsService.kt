package com.drabenex.xmediator.core.domain.plugin

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** An analytics plugin: the SDK routes the app's events, its ad impressions and its purchases to it. */
interface AnalyticsService {
    fun logEvent(event: AnalyticsEvent)

    fun logImpression(impression: AnalyticsImpression)

    fun logPurchase(purchase: AnalyticsPurchase)
}

data class AnalyticsEvent(
    val name: String,
    val properties: Map<*, *>,
    val custom: Boolean?,
)

data class AnalyticsImpression(
    val ecpm: Double?,
    val revenue: Double?,
    val mediation: String?,
    val adNetwork: String?,
    val subNetworkName: String?,
    val creativeId: String?,
    val adSpace: String?,
    val placementId: String,
    val id: String,
    val adType: AdType?,
)

data class AnalyticsPurchase(
    val amount: Double,
    val currency: String,
    val sku: String,
    val name: String,
)

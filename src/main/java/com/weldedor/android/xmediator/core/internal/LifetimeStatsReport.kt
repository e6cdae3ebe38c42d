/*
 * Holds activity timings, session count, and per-ad-type first eCPMs and last-viewed times; both
 * maps may be null.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class LifetimeStatsReport(
    val timeSinceFirstActivity: kotlin.time.Duration,
    val timeSinceLastActivity: kotlin.time.Duration,
    val sessionCount: Int,
    val firstEcpms: Map<AdType, Float>?,
    val lastAdViewedTimes: Map<AdType, kotlin.time.Duration>?
)

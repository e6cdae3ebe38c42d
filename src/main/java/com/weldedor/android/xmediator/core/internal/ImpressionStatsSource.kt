package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The stored impressions and the statistics the segmentation reads from them. */
internal interface ImpressionStatsSource {
    suspend fun addImpression(impression: Impression)

    suspend fun getAverageViewingTime(filters: Set<ImpressionFilter>): Long

    suspend fun getImpressionCount(filters: Set<ImpressionFilter>): Int

    suspend fun getAdViewingTime(filters: Set<ImpressionFilter>): Double

    suspend fun getAverageEcpm(filters: Set<ImpressionFilter>): Double

    suspend fun getSumEcpm(filters: Set<ImpressionFilter>): Double

    suspend fun updateDuration(id: String, duration: Long)

    suspend fun deleteOlderThan(timestamp: Long)

    suspend fun countImpressions(adType: AdType): Int

    suspend fun deleteOldest(adType: AdType, keepCount: Int)
}

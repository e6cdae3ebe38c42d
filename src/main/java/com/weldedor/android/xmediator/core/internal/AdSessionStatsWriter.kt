package com.weldedor.android.xmediator.core.internal

internal interface AdSessionStatsWriter {
    /** Sends the event AdEventFactory built to the events API. */
    suspend fun recordAdQuality(result: AdQualityResponse)
}

package com.weldedor.android.xmediator.core.internal

/** The queries on the stored waterfall results; SampleDao runs them on the xmediator_db. */
interface SampleDaoApi {
    suspend fun insert(sampleEntity: SampleEntity)

    suspend fun getSampleValues(adUnit: String, since: Long): List<Float>

    suspend fun getLatestTimestamp(): Long?

    suspend fun getBidEntries(adUnit: String, sessionCounter: Long, limit: Int): List<BidEntry>

    suspend fun deleteBefore(keep: Int, timestamp: Long)

    suspend fun countSamples(adUnit: String): Long?

    suspend fun getRecentBidEntries(adUnit: String, sessionCounter: Long, limit: Int): List<BidEntry>

    suspend fun getWaterfallResults(adUnit: String, limit: Int): List<BidEntry>

    suspend fun countSince(sessionCounter: Long, adUnit: String): Long

    suspend fun deleteByType(keep: Int, timestamp: Long)
}

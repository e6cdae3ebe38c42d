/*
 * Declares suspending save and load operations for stored duration metrics.
 */
package com.weldedor.android.xmediator.core.internal

internal interface LatencyMetricStore {

    suspend fun saveDurations(totalAppRunningTime: Long, activeTime: Long)

    suspend fun loadByKey(key: String): Any?

    suspend fun loadLatest(): Any?
}

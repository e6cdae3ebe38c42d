/*
 * Declares the suspend operations through which the ad cache requests placement settings and
 * reports memory samples and log messages.
 */
package com.weldedor.android.xmediator.core.internal

internal interface AdCacheDataSource {
    suspend fun submitRequest(): PlacementSettings?
    suspend fun sampleMemory(heapUsedMb: Long, heapAvailableMb: Long)
    suspend fun logMessage(message: String)
}

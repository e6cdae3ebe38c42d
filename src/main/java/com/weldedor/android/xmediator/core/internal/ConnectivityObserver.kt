package com.weldedor.android.xmediator.core.internal

import android.app.Application
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device is online, now and as a flow; implemented by ConnectivityMonitor2.
 */
interface ConnectivityObserver {
    fun isConnected(): Boolean
    fun observeConnected(): StateFlow<Boolean>
    fun initialize(application: Application)
    suspend fun awaitConnected(timeout: Duration?): Boolean

    /**
     * Whether the network lets network-aware retries run, now and as a flow. The platform source
     * tracks validated internet networks only, so this follows the connected state.
     */
    fun unmetered(): Boolean = isConnected()

    fun unmeteredFlow(): Flow<Boolean> = observeConnected()
}

package com.weldedor.android.xmediator.core.internal

import android.app.Application
import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device is online, now and as a flow; implemented by ConnectivityMonitor2.
 */
interface ConnectivityObserver {
    fun isConnected(): Boolean
    fun observeConnected(): StateFlow<Boolean>
    fun initialize(application: Application)
    suspend fun awaitConnected(timeout: Duration?): Boolean
}

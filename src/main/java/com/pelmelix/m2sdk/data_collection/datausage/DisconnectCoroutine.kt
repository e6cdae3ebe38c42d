/*
 * Handles a lost connection by stopping collection on the shared manager, clearing lastWifiRecord,
 * then calling endMobileRange, in that order.
 */
package com.pelmelix.m2sdk.data_collection.datausage

import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * All DataUsageManager disconnect actions
 */
class DisconnectCoroutine(
    private val manager: DataUsageManager
){
    suspend operator fun invoke() {
        M2SDKLogger.getLogger(tag = "DATA_USAGE_MANAGER").d("DATA_USAGE_MANAGER", "onConnectionChange DISCONNECTED Stop Collection")
        manager.stopCollection()
        manager.lastWifiRecord = null
        manager.endMobileRange()
    }
}

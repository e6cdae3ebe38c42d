package com.pelmelix.m2sdk.data_collection.datausage

import com.pelmelix.m2sdk.core.PreferenceKey
import com.pelmelix.m2sdk.database.entities.WifiEntity
import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * All DataUsageManager specific new wifi actions
 */
class NewWifiCoroutine(
    private val manager: DataUsageManager,
    private val wifiEntity: WifiEntity
){
    suspend operator fun invoke() {
        M2SDKLogger.getLogger(tag = "DATA_USAGE_MANAGER").d("DATA_USAGE_MANAGER", "onNewConnectedWifi New Wifi Record ${wifiEntity.id}")
        // Saved before the lookup, so the id persists even when no record is returned and backup
        // starts.
        manager.preferences.save(PreferenceKey.LAST_WIFI_CONNECTED_RECORD_ID, wifiEntity.id)
        val newWifiRecord = manager.newWifiRecord(wifiEntity.id)
        if(newWifiRecord == null){
            //start backup
            manager.startWifiBackup()
        }else {
            // Usage is written to the new record before a fresh WiFi range begins.
            manager.updateWifiRecord(newWifiRecord) //update the wifi record with most recent usage
            //start a new WiFi range
            manager.startNewWifiRange()
        }
    }
}

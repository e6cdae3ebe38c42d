package com.pelmelix.m2sdk.data_collection.datausage

/**
 * All DataUsageManager prev wifi record updater actions
 */
class PrevWifiRecordUpdater(
    private val manager: DataUsageManager,
    private val range: UsageRange
){
    /**
     * Writes this range's usage to the previous WiFi record.
     */
    suspend operator fun invoke() {
        manager.wifiRepository.updatePrevRecordDataUsage(range)
    }
}

package com.pelmelix.m2sdk.data_collection.datausage

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * All DataUsageManager specific new mobile signal actions
 */
class NewMnsiCoroutine(
    private val manager: DataUsageManager,
    private val mnsi: MNSI
){
    suspend operator fun invoke() {
        M2SDKLogger.getLogger(tag = "DATA_USAGE_MANAGER").d("DATA_USAGE_MANAGER", "onNewMNSI New MNSI Record ${mnsi.id}")
        // Unlike the WiFi path, no preference is saved and no new range starts; a null record
        // falls back to mobile backup.
        val newMNSIRecord = manager.newMobileSignalRecord(mnsi.id)
        if(newMNSIRecord == null){
            //start backup
            manager.startMobileBackup()
        }else {
            manager.updateMobileSignalRecord(newMNSIRecord) //update the mobile signal record with most recent usage
        }
    }
}

package com.pelmelix.m2sdk.data_collection.datausage

/**
 * All DataUsageManager mnsi record updater actions
 */
class MnsiRecordUpdater(
    private val manager: DataUsageManager,
    private val range: UsageRange
){
    /**
     * Stores this range's rx and tx on the mobile signal record.
     */
    suspend operator fun invoke() {
        manager.mnsiRepository.updateMobileSignalRxTx(range)
    }
}

/*
 * Runs a repeating usage check on the manager: it waits one interval, calls checkUsage, then waits
 * again until the scope is no longer active.
 */
package com.pelmelix.m2sdk.data_collection.datausage

import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * All DataUsageManager specific interval loop actions
 */
class IntervalLoopCoroutine(
    private val scope: CoroutineScope,
    private val manager: DataUsageManager
){
    suspend operator fun invoke() {
        if(!scope.isActive) {
            return
        }
        // The first check comes only after a full interval, not at once.
        delay(manager.getInterval())
        while (true) {
            val curTime = System.currentTimeMillis()
            val curInterval: Long = manager.getInterval()
            val msg = "nextInterval $curTime window=$curInterval"
            M2SDKLogger.getLogger(tag = "DATA_USAGE_MANAGER").d("DATA_USAGE_MANAGER_INTERVAL", msg)
            manager.checkUsage() //check usage now
            // The interval is read again on every pass, so a changed value applies at the next
            // wait.
            if(scope.isActive) {
                delay(manager.getInterval())
            }else{
                break
            }
        }
    }
}

/*
 * Receives the Wi-Fi scan broadcast. When the intent reports updated results, it logs a timestamp
 * and passes the handler's own scanResults back to its processScanResults. Otherwise it only logs
 * a failure.
 */
package com.pelmelix.m2sdk.data_collection.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.pelmelix.m2sdk.logger.M2SDKLogger

class ScanReceiver(private val manager: WifiScanResultsHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // A missing extra defaults to false, so such an intent is handled as a failed scan.
        val success = intent.getBooleanExtra(
            WifiManager.EXTRA_RESULTS_UPDATED,
            false
        )

        if (success) {
            M2SDKLogger.getLogger("WIFI")
                .d(
                    "SCANRESULT_LISTENER",
                    "BROADCASTRECEIVER LISTENER timestamp=${System.currentTimeMillis()} "
                )
            manager.processScanResults(manager.scanResults)
        } else {
            M2SDKLogger.getLogger("WIFI")
                .d(
                    "SCANRESULT_LISTENER",
                    "Broadcast Scan failed"
                )
        }
    }
}

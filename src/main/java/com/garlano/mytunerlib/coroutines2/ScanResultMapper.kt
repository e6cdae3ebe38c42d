/*
 * Maps a broadcast intent to a list of ScanBatch. The intent, its receive timestamp, the
 * configured timeout, the startMillis given at construction and the current time go to v.o, and
 * d.E of that value is returned. Its function type matches the block parameter of ScanBroadcastJob
 * and ScanResultReceiver.
 */
package com.garlano.mytunerlib.coroutines2

import android.content.Intent
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.mytunerlib.cache2.ScanSettings2
import com.garlano.mytunerlib.data.entity.scan.result.model.ScanBatch
import com.facebook.appevents.iap.v
import com.facebook.appevents.internal.d

class ScanResultMapper(
    private val config: InterstitialAdHolder,
    private val host: TunesDatabaseAccessor,
    private val startMillis: Long
) : suspend (Intent, Long) -> List<ScanBatch> {
    override suspend fun invoke(intent: Intent, timestamp: Long): List<ScanBatch> {
        return try {
            val timeout = (config.secondary as ScanSettings2).timeout
            val batches = v.o(
                intent,
                timestamp,
                timeout,
                true,
                startMillis,
                System.currentTimeMillis(),
            )
            host::class
            d.E(batches)
        } catch (e: SecurityException) {
            emptyList<ScanBatch>()
        }
    }
}

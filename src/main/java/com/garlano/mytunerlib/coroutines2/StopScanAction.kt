/*
 * Converts one Bluetooth LE ScanResult into a ScanBatch while holding the shared mutex. The
 * timeout, the lifetime, the "command_stop" tag, a CoroutineTask built from the host's
 * CastController and the current time go to v.s. A non-null batch is offered to the producer
 * channel as a one-element list.
 */
package com.garlano.mytunerlib.coroutines2

import android.bluetooth.le.ScanResult
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.media.player.cast.CastController
import com.garlano.mytunerlib.cache2.ScanSettings2
import com.garlano.mytunerlib.data.CoroutineTask
import com.garlano.mytunerlib.data.entity.scan.result.model.ScanBatch
import com.facebook.appevents.iap.v
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex

class StopScanAction(
    private val mutex: Mutex,
    private val result: ScanResult,
    private val scanContext: InterstitialAdHolder,
    private val scanHost: TunesDatabaseAccessor,
    private val startMillis: Long,
    private val lifetimeMillis: Long,
    private val channel: ProducerScope<List<ScanBatch>>
) {

    suspend operator fun invoke() {
        // Locked before the try so that the finally only unlocks a mutex this call holds; kotlinx
        // Mutex is not reentrant, so this coroutine must not already hold it.
        mutex.lock()
        val batch: ScanBatch? = try {
            val timeout = (scanContext.secondary as ScanSettings2).timeout
            v.s(
                result,
                timeout,
                lifetimeMillis,
                true,
                "command_stop",
                CoroutineTask(5, scanHost.primary as CastController, null),
                System.currentTimeMillis()
            )
        } catch (e: SecurityException) {
            // A SecurityException skips this result, and nothing is sent; other exceptions
            // propagate after the mutex is released.
            null
        } finally {
            mutex.unlock()
        }
        if (batch != null) {
            // trySend never suspends; if the channel is closed or full, the batch is lost.
            channel.trySend(listOf(batch))
        }
    }
}

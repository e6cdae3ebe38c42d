/*
 * A BroadcastReceiver that, for each intent whose action equals the given action, launches a
 * ScanBroadcastJob in the producer scope with the shared mutex and mapping block.
 */
package com.garlano.mytunerlib.coroutines2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.mytunerlib.data.entity.scan.result.model.ScanBatch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ScanResultReceiver(
    private val action: String,
    holder: InterstitialAdHolder,
    private val channel: ProducerScope<List<ScanBatch>>,
    private val mutex: Mutex,
    private val block: suspend (Intent, Long) -> List<ScanBatch>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.action == action) {
            // Taken before launch, so the batch carries the receive time, not the time the job
            // obtains the mutex.
            val timestamp = System.currentTimeMillis()
            // onReceive returns at once; the job runs as a child of the channel's scope and is
            // cancelled along with it.
            channel.launch {
                ScanBroadcastJob(mutex, channel, block, intent, timestamp)()
            }
        }
    }
}

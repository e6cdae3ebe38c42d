/*
 * Runs one mapping step for a received broadcast: the block runs while the shared mutex is held,
 * so overlapping broadcasts are mapped one at a time, and only a non-empty result reaches the
 * producer channel.
 */
package com.garlano.mytunerlib.coroutines2

import android.content.Intent
import com.garlano.mytunerlib.data.entity.scan.result.model.ScanBatch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex

class ScanBroadcastJob(
    private val mutex: Mutex,
    private val channel: ProducerScope<List<ScanBatch>>,
    private val block: suspend (Intent, Long) -> List<ScanBatch>,
    private val intent: Intent,
    private val startMillis: Long
) {

    suspend operator fun invoke() {
        mutex.lock()
        val results: List<ScanBatch> = try {
            block(intent, startMillis)
        } finally {
            mutex.unlock()
        }
        if (results.isNotEmpty()) {
            // trySend never suspends; a list the channel rejects is dropped.
            channel.trySend(results)
        }
    }
}

package com.garlano.mytunerlib.coroutines2

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal fun scanFlow(
    timeout: Long,
    holder: InterstitialAdHolder,
    accessor: TunesDatabaseAccessor,
    requestTime: Long,
): Flow<List<Any>> = flow {
    // The buffer lets the producer run ahead of a slow collector.
    val channel = Channel<List<Any>>(Channel.BUFFERED)
    // On timeout the launched producer is cancelled with this block, and the flow completes
    // normally with whatever was emitted.
    withTimeoutOrNull(timeout) {
        // The producer fills the channel while it is drained into this flow
        launch { sendWifiScans(holder, accessor, requestTime, channel) }
        emitAll(channel)
    }
}

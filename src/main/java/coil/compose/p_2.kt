@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.compose

import com.garlano.ituner.media.service2.dependencies.metadata.GuardedFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class p_2(
    val upstream: Flow<Any?>,
    val kind: Int,
) : Flow<Any?> {

    /**
     * Each kind picks the mode passed to o. From kind 5 on, the mode differs
     * from the kind: 5 uses 6 and 7 uses 12. Any kind not listed uses 26.
     */
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(o(collector, 0))
            1 -> upstream.collect(o(collector, 1))
            2 -> upstream.collect(o(collector, 2))
            3 -> upstream.collect(o(collector, 3))
            4 -> upstream.collect(o(collector, 4))
            5 -> upstream.collect(o(collector, 6))
            6 -> upstream.collect(o(collector, 7))
            7 -> upstream.collect(o(collector, 12))
            8 -> upstream.collect(o(collector, 21))
            9 -> upstream.collect(o(collector, 22))
            10 -> upstream.collect(o(collector, 23))
            11 -> upstream.collect(o(collector, 24))
            12 -> {
                // A fresh object for each collection, so an abort meant for this collection is
                // told apart, by identity, from aborts raised for other collections.
                val collectorJob = Any()
                val ownCount = kotlin.jvm.internal.o0()
                try {
                    upstream.collect(GuardedFlowCollector(ownCount, collector, collectorJob))
                } catch (e: AbortFlowException) {
                    // An abort carrying this marker ends collection normally; any other abort propagates.
                    if (e.owner !== collectorJob) throw e
                }
            }
            else -> upstream.collect(o(collector, 26))
        }
    }
}

package coil.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class p_2(
    val upstream: Flow<Any?>,
    val kind: Int,
) : Flow<Any?> {

    /**
     * Each kind picks the mode passed to o. From kind 5 on, the mode differs
     * from the kind: 5 uses 6 and 7 uses 12. Any kind not listed uses 26. (Kinds 0, 1 and 12 of
     * the merged class were Coil's Compose size flows and the library's take guard, which no caller
     * creates.)
     */
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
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
            else -> upstream.collect(o(collector, 26))
        }
    }
}
